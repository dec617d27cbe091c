/*
 * Uploads a batch of local Realm records to Parse and stamps the uploaded ones with syncDate.
 * Records are read and detached, converted onto existing or new Parse objects, sent in one batch
 * with a one-by-one fallback, and then marked locally. It returns the ids that failed conversion
 * or upload.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.velrefen.draletra.models.EarnedAchiModel
import com.velrefen.draletra.models.parse.EarnedAchiParse
import io.realm.Realm
import io.realm.RealmObject

internal suspend fun uploadLocalBatch(
    syncManager: CloudSyncManagerImpl,
    realmClazz: Class<out RealmObject>,
    parseClazz: Class<out ParseObject>,
    localIds: List<String>,
    syncDate: Long,
): List<String> {
    // Ids with no matching record or no readable localId are never added here, so callers cannot
    // tell them from successes.
    val failedIds = mutableListOf<String>()

    // A failing query is treated as "nothing to upload"
    val realmObjects = Realm.getDefaultInstance().use { r ->
        try {
            val q = r.where(realmClazz)
            q.`in`("localId", localIds.toTypedArray())
            // The copies are detached, so they stay usable after use closes the instance.
            r.copyFromRealm(q.findAll())
        } catch (e: Exception) {
            emptyList<RealmObject>()
        }
    }

    val prepared = realmObjects.mapNotNull { realmObj ->
        // Models expose their local id only through a getter, so it is read reflectively
        val localId = try {
            realmObj.javaClass.getMethod("getLocalId").invoke(realmObj) as? String
        } catch (e: Exception) {
            null
        } ?: return@mapNotNull null

        try {
            // Reuses the remote object for this localId if one exists, so a re-upload updates it
            // instead of creating a duplicate.
            val existing = syncManager.queryParseObjects(parseClazz, localId)
                ?: ParseObject.create(parseClazz)
            (existing as EarnedAchiParse).convertToParse(realmObj as EarnedAchiModel)
            existing to localId
        } catch (e: Exception) {
            failedIds.add(localId)
            null
        }
    }

    // Skips the upload and the Realm write when nothing converted.
    if (prepared.isEmpty()) return failedIds

    val synced = mutableListOf<String>()
    try {
        syncManager.uploadItems(prepared.map { it.first })
        synced.addAll(prepared.map { it.second })
    } catch (e: Exception) {
        // Batch upload failed: retry one object at a time
        prepared.forEach { (obj, localId) ->
            try {
                syncManager.uploadObject(obj)
                synced.add(localId)
            } catch (e: Exception) {
                failedIds.add(localId)
            }
        }
    }

    // Only ids confirmed uploaded get the new syncDate; failed ones keep their old date so a later
    // run can pick them up.
    if (synced.isNotEmpty()) {
        Realm.getDefaultInstance().use { r ->
            r.executeTransaction(LocalIdsSyncDateTransaction(realmClazz, synced, syncDate))
        }
    }

    return failedIds
}
