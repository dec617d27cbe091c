package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.parse.QuoteParse
import io.realm.Realm
import io.realm.RealmObject

/**
 * Uploads a single local object to Parse and records its sync date in Realm.
 */
class FindLocalDataAndUploadJob(
    private val syncManager: CloudSyncManagerImpl,
    private val localModelClass: Class<out RealmObject>,
    private val remoteModelClass: Class<out ParseObject>,
    private val localId: String,
    private val syncDate: Long
) {
    /**
     * Reads an unmanaged copy of the local object, converts it to Parse, uploads it and stores the sync date.
     */
    suspend fun run() {
        // Read an unmanaged copy so it stays usable after the Realm is closed
        val localObject = try {
            Realm.getDefaultInstance().use { realm ->
                val managed = realm.where(localModelClass)
                    .equalTo("localId", localId)
                    .findFirst()
                managed?.let { realm.copyFromRealm(it) as RealmObject }
            }
        } catch (e: Exception) {
            // A read failure is treated like a missing object. The job returns without uploading
            // or recording a sync date.
            null
        } ?: return // object is missing or could not be read, nothing to upload

        try {
            // When the query returns null, a new remote object is created for this localId.
            val parseObject = syncManager.queryParseObjects(remoteModelClass, localId)
                ?: ParseObject.create(remoteModelClass)

            @Suppress("UNCHECKED_CAST")
            (parseObject as QuoteParse).convertToParse(localObject as QuoteModel)

            // The sync date is written only after uploadObject returns. A failed upload leaves the
            // stored sync date unchanged.
            syncManager.uploadObject(parseObject)

            // Store the sync date in Realm using SetSyncDateTransaction
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction(SetSyncDateTransaction(localModelClass, localId, syncDate))
            }
        } catch (e: Exception) {
            // Upload failures are ignored
        }
    }
}
