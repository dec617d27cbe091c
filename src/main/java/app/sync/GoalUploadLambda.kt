package app.sync

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.parse.GoalParse
import com.velrefen.draletra.network.datasource.syncLocalObject
import com.velrefen.draletra.ui.onboarding_v2.presentation.DispatchFunction1
import app.dispatch4.SyncDateEvent
import io.realm.Realm
import java.util.Date
import kotlinx.coroutines.CoroutineScope

class GoalUploadLambda(val goal: GoalModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val localId = goal.localId
            syncLocalObject(GoalParse::class.java, localId, false, DispatchFunction1(goal, 19))
        } catch (e: Exception) {
            FirebaseCrashlytics.a().b("Exception thrown while `uploadParseGoal`")
            FirebaseCrashlytics.a().c(e)
            // Returning here skips the sync-date write, so a date is only recorded after
            // syncLocalObject completes without throwing.
            return
        }

        // A failed date write is reported but not rethrown, so callers never see either failure.
        try {
            Realm.O().use {
                it.N(
                    SyncDateEvent(
                        goal,
                        Date().time,
                        3
                    )
                )
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.a().b("Exception thrown while `uploadParseGoal`")
            FirebaseCrashlytics.a().c(e)
        }
    }
}
