/*
 * Uploads one goal to the Parse backend as a coroutine job. It reads a detached copy of the record
 * from the default Realm, fills an existing or new Parse object from it, and uploads it through
 * the manager. Only then does it write the sync date back to the local record. The local read and
 * the write-back each open and close their own Realm instance.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.parse.GoalParse
import io.realm.Realm
import io.realm.RealmObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class GoalObjectUploadJob(
    private val manager: CloudSyncManagerImpl,
    private val modelClass: Class<out RealmObject>,
    private val parseClass: Class<out ParseObject>,
    private val localId: String,
    private val syncDate: Long,
) {

    /**
     * Starts the upload in the caller's scope; awaiting the Deferred waits for the upload and the
     * local write-back to finish.
     */
    operator fun invoke(scope: CoroutineScope): Deferred<Unit> = scope.async {
        uploadGoal()
    }

    private suspend fun uploadGoal() {
        // copyFromRealm gives an unmanaged copy that stays usable after use closes this Realm; a
        // missing record or a query error yields null and ends the job.
        val local = Realm.getDefaultInstance().use { realm ->
            try {
                realm.where(modelClass).equalTo("localId", localId)
                    .findFirst()?.let { realm.copyFromRealm(it) }
            } catch (e: Exception) {
                null
            }
        } ?: return

        // A failed upload leaves the local sync date untouched.
        try {
            // Reusing the remote object found for this localId makes the upload update it rather
            // than add a duplicate.
            val parseObject = manager.queryParseObjects(parseClass, localId)
                ?: ParseObject.create(parseClass)
            (parseObject as GoalParse).convertToParse(local as GoalModel)
            manager.uploadObject(parseObject)

            // Runs only after uploadObject returns, so the local sync date advances only for goals
            // that reached the server.
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { transaction ->
                    transaction.where(modelClass)
                        .equalTo("localId", localId)
                        .findAll()
                        .forEach { (it as GoalModel).syncDate = syncDate }
                }
            }
        } catch (e: Exception) {
        }
    }
}
