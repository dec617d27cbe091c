/*
 * Uploads one batch of CollectionModel records to Parse, picked by their local ids. The records
 * are read from the default Realm and turned into CollectionParse objects, reusing the remote
 * object already known for a local id or creating a new one otherwise. All objects go first
 * through one uploadItems call, and if that throws, each one is sent with uploadObject instead.
 * Cancellation is rethrown unchanged at both stages, so it is never taken for an upload error.
 */
package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.parse.CollectionParse
import io.realm.Realm
import io.realm.RealmObject
import java.util.concurrent.CancellationException

// Reads the local id through the model's getter; null when it is missing or not a String.
private fun localIdOf(item: RealmObject): String? =
    try {
        item.javaClass.getMethod("getLocalId").invoke(item) as? String
    } catch (e: Exception) {
        null
    }

internal suspend fun CloudSyncManagerImpl.uploadCollectionBatch(
    localIdsBatch: List<String>,
    existingObjectsByLocalId: Map<String, ParseObject>,
) {
    // copyFromRealm detaches the results, so they stay readable after use closes the Realm
    // instance.
    val copiedItems = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(
            realm.where(CollectionModel::class.java)
                .`in`("localId", localIdsBatch.toTypedArray())
                .findAll()
        )
    }

    val parseObjects = copiedItems.mapNotNull { item ->
        val localId = localIdOf(item) ?: return@mapNotNull null
        // Reusing the fetched remote object lets convertToParse write into the record already on
        // the server instead of a new one.
        val parseObject = existingObjectsByLocalId[localId] ?: ParseObject.create(CollectionParse::class.java)
        (parseObject as CollectionParse).convertToParse(item)
        parseObject to localId
    }
    // Returns without a network call when none of the ids matched a record or every local id was
    // unreadable.
    if (parseObjects.isEmpty()) {
        return
    }
    try {
        uploadItems(parseObjects.map { it.first })
    } catch (e: CancellationException) {
        // CancellationException is also an Exception, so it must be caught first or the fallback
        // below would run for a cancelled coroutine.
        throw e
    } catch (e: Exception) {
        // The batch save failed: save the items one by one and rethrow the first failure.
        var firstError: Exception? = null
        for ((parseObject, _) in parseObjects) {
            try {
                uploadObject(parseObject)
            } catch (itemError: CancellationException) {
                throw itemError
            } catch (itemError: Exception) {
                FirebaseCrashlytics.getInstance().log(
                    "uploadDataWithBatching failed for " +
                        CollectionModel::class.java.simpleName + " / " + itemError.message
                )
                // The loop keeps going after a failure, so every object gets a save attempt. If
                // objects 2 and 5 fail, the rest are still saved and object 2's error is thrown.
                if (firstError == null) {
                    firstError = itemError
                }
            }
        }
        firstError?.let { throw it }
    }
}
