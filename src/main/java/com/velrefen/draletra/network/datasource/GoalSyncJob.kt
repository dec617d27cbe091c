/*
 * Uploads a batch of local goals to Parse and records the sync date for the ones that reached the
 * server. Local rows are read as detached copies. Each copy is converted into an existing or new
 * Parse object, and the objects are uploaded in one batch, with a one-by-one retry if the batch
 * fails. Returns the failed localIds. Rows that are missing, or whose localId cannot be read, are
 * not in that list.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.parse.GoalParse
import io.realm.Realm
import io.realm.RealmObject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

class GoalSyncJob(
    private val manager: CloudSyncManagerImpl,
    private val modelType: Class<out RealmObject>,
    private val parseType: Class<out ParseObject>,
    private val localIds: List<String>,
    private val syncDate: Long
) {
    suspend fun run(): List<String> {
        val errors = mutableListOf<String>()

        // Copies are detached so they stay usable after this instance closes; a failed query
        // yields no objects and no error entries.
        val localObjects = Realm.getDefaultInstance().use { realm ->
            try {
                realm.where(modelType)
                    .`in`("localId", localIds.toTypedArray())
                    .findAll()
                    .let { realm.copyFromRealm(it) }
            } catch (e: Exception) {
                emptyList()
            }
        }

        val dirtyPairs = mutableListOf<Pair<ParseObject, String>>()

        for (localData in localObjects) {
            // The local id is read reflectively since the model type is only known at runtime
            val localId = try {
                localData.javaClass.getMethod("getLocalId").invoke(localData) as? String
            } catch (e: Exception) {
                null
            } ?: continue

            try {
                // Reuses the server object found for this localId, otherwise creates a new one; a
                // failed lookup or conversion records the id as an error.
                val parseObject = manager.queryParseObjects(parseType, localId)
                    ?: ParseObject.create(parseType)
                (parseObject as GoalParse).convertToParse(localData as GoalModel)
                dirtyPairs.add(Pair(parseObject, localId))
            } catch (e: Exception) {
                errors.add(localId)
                continue
            }
        }

        // Nothing converted means no upload and no sync date write.
        if (dirtyPairs.isEmpty()) return errors

        val successIds = mutableListOf<String>()
        try {
            manager.uploadItems(dirtyPairs.map { it.first })
            // On batch success every converted id counts as synced together.
            successIds.addAll(dirtyPairs.map { it.second })
        } catch (e: Exception) {
            // A real cancellation stops here; a timed-out batch falls back like any other failure.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            // Batch upload failed, fall back to uploading each object on its own
            for ((parseObject, localId) in dirtyPairs) {
                try {
                    manager.uploadObject(parseObject)
                    successIds.add(localId)
                } catch (e: Exception) {
                    // Same rule as for the batch: only a cancellation that is not a timeout
                    // propagates.
                    if (e is CancellationException && e !is TimeoutCancellationException) throw e
                    errors.add(localId)
                }
            }
        }

        // Only uploaded ids get the new date; failed ids keep whatever sync date they had.
        if (successIds.isNotEmpty()) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction(GoalSyncDateTransaction(modelType, successIds, syncDate))
            }
        }

        return errors
    }
}
