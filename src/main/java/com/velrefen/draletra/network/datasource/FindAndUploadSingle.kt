/*
 * Fetches one Realm record by localId as a detached copy and fills an existing or new Parse object
 * from it. It then uploads that object and stamps the local record's syncDate in a write
 * transaction. A missing record, a query error or any failed step ends the call quietly.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.parse.CollectionParse
import io.realm.Realm
import io.realm.RealmObject

@Suppress("UNCHECKED_CAST")
internal suspend fun CloudSyncManagerImpl.findAndUploadSingle(
    modelClass: Class<*>,
    parseClass: Class<*>,
    localId: String,
    syncDate: Long
) {
    // copyFromRealm detaches the object, so it stays usable after use closes the Realm.
    val obj = Realm.getDefaultInstance().use { r ->
        try {
            r.where(modelClass as Class<RealmObject>)
                .equalTo("localId", localId)
                .findFirst()
                ?.let { r.copyFromRealm(it) }
        } catch (e: Exception) { null }
    } ?: return

    try {
        val parseObj = queryParseObjects(parseClass, localId)
            ?: ParseObject.create(parseClass as Class<ParseObject>)
        (parseObj as CollectionParse).convertToParse(obj as CollectionModel)
        uploadObject(parseObj)

        // The stamp is written only after uploadObject returns, so a failed upload leaves syncDate
        // unchanged.
        val realm = Realm.getDefaultInstance()
        realm.use { r ->
            r.executeTransaction(
                SingleLocalIdSyncDateTransaction(modelClass, localId, syncDate)
            )
        }
    } catch (e: Exception) {
        return
    }
}
