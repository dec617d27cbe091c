/*
 * Pushes one local Realm record, found by localId, to a Parse object and then stamps it with
 * syncDate. The local copy is read first, converted into the Parse object and uploaded, and only
 * after that is the local row marked.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.parse.DefinitionParse
import io.realm.Realm
import io.realm.RealmObject

internal suspend fun CloudSyncManagerImpl.uploadSingleLocalObject(
    modelClass: Class<out RealmObject>,
    parseClass: Class<out ParseObject>,
    localId: String,
    syncDate: Long
) {
    // copyFromRealm detaches the record so it stays usable after the Realm closes. A query error
    // or no match returns early with nothing uploaded.
    val localObject = Realm.getDefaultInstance().use { realm ->
        try {
            val query = realm.where(modelClass)
            query.equalTo("localId", localId)
            query.findFirst()?.let { realm.copyFromRealm(it) }
        } catch (_: Exception) { null }
    } ?: return

    try {
        val existing = queryParseObjects(parseClass, localId)
        // Reuses the object that queryParseObjects returns for this localId, and creates a new one
        // only when that is null.
        val parseObject = existing ?: ParseObject.create(parseClass)
        (parseObject as DefinitionParse)
            .convertToParse(localObject as DefinitionModel)
        uploadObject(parseObject)

        // 上传成功后更新 syncDate
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val q = it.where(modelClass)
                q.equalTo("localId", localId)
                // Inside one transaction, every local row with this localId gets the same
                // syncDate.
                q.findAll().forEach { obj ->
                    (obj as DefinitionModel).syncDate = syncDate
                }
            }
        }
    } catch (_: Exception) {
        // 单个上传失败，不更新 syncDate
    }
}
