/*
 * Starts an async job that uploads the Realm records with the given localIds to Parse and returns
 * the ids that were not uploaded. Each record is detached, its localId is read by reflection, and
 * it is converted into an existing or new Parse object. All converted objects go up in one batch.
 * If the batch throws, each object is tried on its own. Only ids that reached the server get
 * syncDate set, in a single transaction. Cancellations other than timeouts are rethrown instead of
 * recorded.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.parse.CollectionParse
import io.realm.Realm
import io.realm.RealmObject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async

@Suppress("UNCHECKED_CAST")
internal fun CoroutineScope.findLocalDataAndUpload(
    manager: CloudSyncManagerImpl,
    modelClass: Class<*>,
    parseClass: Class<*>,
    localIds: List<String>,
    syncDate: Long
) = async {
    val uploadIds = mutableListOf<String>()
    // A failed query gives an empty list, so the job ends with an empty result and uploads
    // nothing.
    val localObjects = Realm.getDefaultInstance().use { r ->
        try {
            r.copyFromRealm(
                r.where(modelClass as Class<RealmObject>)
                    .`in`("localId", localIds.toTypedArray())
                    .findAll()
            )
        } catch (e: Exception) {
            emptyList<RealmObject>()
        }
    }

    val entries = mutableListOf<Pair<ParseObject, String>>()

    for (obj in localObjects) {
        val localId = try {
            // Reflection is used because the list is typed as plain RealmObject. A record without
            // this getter, or with a null id, is skipped and does not appear in the result.
            obj.javaClass.getMethod("getLocalId").invoke(obj) as? String
        } catch (e: Exception) { null }
        if (localId != null) {
            try {
                val parseObj = manager.queryParseObjects(parseClass, localId)
                    ?: ParseObject.create(parseClass as Class<ParseObject>)
                (parseObj as CollectionParse).convertToParse(obj as CollectionModel)
                entries.add(Pair(parseObj, localId))
            } catch (e: Exception) {
                // A lookup or conversion failure adds the id to the returned list, and that object
                // is left out of the upload.
                uploadIds.add(localId)
            }
        }
    }

    // With nothing converted, the result holds only the conversion failures.
    if (entries.isEmpty()) return@async uploadIds

    val syncedIds = mutableListOf<String>()
    try {
        manager.uploadItems(ArrayList(entries.map { it.first }))
        syncedIds.addAll(entries.map { it.second })
    } catch (e: Exception) {
        // A real cancellation stops here; a timed-out batch falls back like any other failure.
        if (e is CancellationException && e !is TimeoutCancellationException) throw e
        // Batch upload failed: upload one by one and keep the ids that still fail
        for ((parseObj, localId) in entries) {
            try {
                manager.uploadObject(parseObj)
                syncedIds.add(localId)
            } catch (ex: Exception) {
                if (ex is CancellationException && ex !is TimeoutCancellationException) throw ex
                uploadIds.add(localId)
            }
        }
    }

    // Stamping runs after all upload attempts. For example, with ids a, b and c where b fails
    // singly, a and c get syncDate and the job returns [b].
    if (syncedIds.isNotEmpty()) {
        val realm = Realm.getDefaultInstance()
        realm.use { r ->
            r.executeTransaction(
                LocalIdSyncDateTransaction(modelClass, syncedIds, syncDate)
            )
        }
    }

    uploadIds
}
