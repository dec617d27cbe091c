/*
 * Uploads a goal, then marks it as synced in Realm. syncLocalObject fills the GoalParse
 * counterpart from the goal through convertToParse. Only if that step succeeds is the goal flagged
 * saved, stamped with the current time and written back. A failure in either step is logged to
 * Crashlytics and swallowed.
 */
package app.sync

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.parse.GoalParse
import com.velrefen.draletra.network.datasource.syncLocalObject
import io.realm.Realm
import java.util.Date
import kotlinx.coroutines.CoroutineScope

class GoalUploadLambda(val goal: GoalModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val localId = goal.localId
            GoalParse::class.java.syncLocalObject(localId, false) { this?.apply { convertToParse(goal) } }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Exception thrown while `uploadParseGoal`")
            FirebaseCrashlytics.getInstance().recordException(e)
            // Returning here keeps a goal whose upload failed from being marked saved or given a
            // sync date.
            return
        }

        try {
            Realm.getDefaultInstance().use {
                // The timestamp is taken once, before the transaction, in milliseconds since the
                // epoch.
                val syncDate = Date().time
                it.executeTransaction { realm ->
                    goal.isSaved = true
                    goal.syncDate = syncDate
                    realm.copyToRealmOrUpdate(goal)
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Exception thrown while `uploadParseGoal`")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
