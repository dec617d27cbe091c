/*
 * Uploads local records to Parse like the async upload function, but the caller supplies the Parse
 * conversion and the post-upload update as lambdas. run prepares a Parse object for each record,
 * tries one batch upload and falls back to one upload per object. It then opens the default Realm
 * and, in a single transaction, passes each uploaded record to callback through
 * ProcessBatchWithRetryTransaction. It returns the localIds that failed.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import io.realm.Realm
import io.realm.RealmObject

internal class FindLocalDataAndUploadBlock(
    private val syncManager: CloudSyncManagerImpl,
    private val modelClass: Class<out RealmObject>,
    private val parseClass: Class<out ParseObject>,
    private val converter: (ParseObject, RealmObject) -> Unit,
    private val callback: (RealmObject) -> Unit
) {
    /**
     * Records with no readable localId are skipped and not reported. An exception from the query
     * or from converter puts that id in the result instead.
     */
    suspend fun run(localObjects: Iterable<RealmObject>): List<String> {
        val failedRecords = mutableListOf<String>()
        // Pairs of (ParseObject, localId) ready to upload
        val preparedObjects = mutableListOf<Pair<ParseObject, String>>()

        for (localObj in localObjects) {
            val localId = try {
                localObj.javaClass.getMethod("getLocalId").invoke(localObj) as? String
            } catch (e: Exception) {
                null
            } ?: continue
            
            try {
                val parseObj = syncManager.queryParseObjects(parseClass, localId)
                    ?: ParseObject.create(parseClass)
                converter(parseObj, localObj)
                preparedObjects.add(Pair(parseObj, localId))
            } catch (_: Exception) {
                failedRecords.add(localId)
            }
        }

        if (preparedObjects.isNotEmpty()) {
            // Local ids whose objects reached the server
            val uploadedIds = mutableListOf<String>()
            try {
                syncManager.uploadItems(ArrayList(preparedObjects.map { it.first }))
                // uploadedIds is filled only after the batch call returns, so a batch failure
                // leaves it empty for the fallback loop.
                uploadedIds.addAll(preparedObjects.map { it.second })
            } catch (e: Exception) {
                // If bulk upload fails, try individual uploads as fallback
                preparedObjects.forEach { (parseObj, localId) ->
                    try {
                        syncManager.uploadObject(parseObj)
                        uploadedIds.add(localId)
                    } catch (e: Exception) {
                        failedRecords.add(localId)
                    }
                }
            }
            if (uploadedIds.isNotEmpty()) {
                val realm = Realm.getDefaultInstance()
                try {
                    // The transaction re-queries records by id, so callback runs on live objects
                    // from this Realm.
                    realm.executeTransaction(ProcessBatchWithRetryTransaction(modelClass, uploadedIds, callback))
                } finally {
                    // The Realm is closed even when the transaction or callback throws, and that
                    // exception then propagates out of run.
                    realm.close()
                }
            }
        }
        return failedRecords
    }
}
