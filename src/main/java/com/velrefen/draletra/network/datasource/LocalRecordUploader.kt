package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.models.parse.ThoughtParse
import io.realm.Realm
import io.realm.RealmObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * This class is used to process a single record from the local database and upload it to the cloud.
 */
open class LocalRecordUploader(private val manager: CloudSyncManagerImpl, private val realmType: Class<out RealmObject>, private val parseType: Class<out ParseObject>, private val localId: String, private val syncDate: Long) {

    operator fun invoke(scope: CoroutineScope): Deferred<Unit> = scope.async {
        // Fetch local record
        val detachedLocalRecord: RealmObject = Realm.getDefaultInstance().use { realm ->
            try {
                val localRecord = realm.where(realmType).equalTo("localId",localId).findFirst()

                // The detached copy stays readable after the Realm instance is closed by use.
                localRecord?.let { realm.copyFromRealm(localRecord) }
            } catch (e: Exception) {
                // A failed query or a missing record ends the upload silently, and the Deferred
                // still completes normally.
                null
            }
        } ?: return@async

        try {
            // setSyncDate runs only after the save returns, so a failed upload leaves the stored
            // sync date as it was.
            fetchRemoteRecord(detachedLocalRecord)
            setSyncDate()
        } catch (e: Exception) {
            // Upload failed; the sync date is left unchanged
        }
    }

    /**
     * Converts the local record into its Parse object, reusing the remote one if it exists, and saves it.
     */
    open suspend fun fetchRemoteRecord( localRecord: RealmObject) {
        // Reusing the remote object found by localId updates it instead of creating a second copy.
        val remoteRecord = manager.queryParseObjects(parseType, localId) ?: ParseObject.create(parseType)
        (remoteRecord as ThoughtParse).convertToParse(localRecord as ThoughtModel)

        manager.uploadObject(remoteRecord)
    }

    /**
     * After the record is uploaded to the cloud, the local record gets the sync date.
     */
    open fun setSyncDate() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transactionRealm ->
                transactionRealm.where(realmType).equalTo("localId", localId).findFirst()?.let {
                    (it as ThoughtModel).syncDate = syncDate
                }
            }
        }
    }
}
