/*
 * Uploads one earned achievement to Parse by localId and, on success, records the sync date
 * locally. A missing row or failed read ends the job quietly. Errors in lookup, conversion, upload
 * or the date write are swallowed, so callers get no failure signal.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.velrefen.draletra.models.EarnedAchiModel
import com.velrefen.draletra.models.parse.EarnedAchiParse
import io.realm.Realm
import io.realm.RealmObject

class LocalDataUploadJob(
    private val manager: CloudSyncManagerImpl,
    private val modelType: Class<out RealmObject>,
    private val parseType: Class<out ParseObject>,
    private val localId: String,
    private val syncDate: Long
) {
    suspend fun run() {
        val localData = Realm.getDefaultInstance().use { realm ->
            try {
                // Detached copy stays usable after the instance closes.
                realm.where(modelType).equalTo("localId", localId).findFirst()
                    ?.let { object_ -> realm.copyFromRealm(object_) }
            } catch (e: Exception) {
                null
            }
        } ?: return

        try {
            val parseObject = manager.queryParseObjects(parseType, localId)
                ?: ParseObject.create(parseType)
            (parseObject as EarnedAchiParse).convertToParse(localData as EarnedAchiModel)
            manager.uploadObject(parseObject)

            // Runs only after uploadObject returns, so the date marks a finished upload.
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction(SetSyncDateTransaction(modelType, localId, syncDate))
            }
        } catch (e: Exception) {
            // A failed upload leaves the local object without a new sync date
        }
    }
}
