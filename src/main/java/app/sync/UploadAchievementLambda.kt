/*
 * Passes one earned achievement to syncLocalObject with EarnedAchiParse and its local id, then
 * stamps the current time on it through SyncDateEvent in the default Realm.
 */
package app.sync

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.EarnedAchiModel
import com.velrefen.draletra.models.parse.EarnedAchiParse
import com.velrefen.draletra.network.datasource.syncLocalObject
import com.velrefen.draletra.ui.onboarding_v2.presentation.DispatchFunction1
import app.dispatch4.SyncDateEvent
import io.realm.Realm
import java.util.Date

class UploadAchievementLambda(
    private val localId: String,
    private val achievement: EarnedAchiModel,
) {

    suspend operator fun invoke(): Unit = try {
        syncLocalObject(
            EarnedAchiParse::class.java,
            localId,
            false,
            DispatchFunction1(achievement, 16)
        )
        // The time is taken only after syncLocalObject returns, so if it throws, no date is
        // written.
        val date = Date().time
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(SyncDateEvent(achievement, date, 1))
        }
    } catch (e: Exception) {
        // Exceptions are not rethrown: invoke returns Unit, and the failure shows only in the
        // Crashlytics log and recorded exception.
        with(receiver = FirebaseCrashlytics.getInstance()) {
            log("Exception thrown while `uploadParseAchievement`")
            recordException(e)
        }
    }
}
