/*
 * Uploads one batch of DefinitionModel rows, picked by localId, to Parse. It copies the matching
 * rows out of Realm and fills a Parse object for each, reusing one from parseObjectMap or creating
 * a DefinitionParse. It then sends them all in one uploadItems call, and if that throws, saves
 * each object alone through uploadObject.
 */
package com.velrefen.draletra.network.datasource

import io.realm.Realm
import io.realm.RealmObject
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.parse.DefinitionParse

internal class DefinitionBatchUpload(
    private val syncManager: CloudSyncManagerImpl
) {

    suspend fun upload(
        batchIds: List<String>,
        parseObjectMap: Map<String, ParseObject>
    ) {
        // copyFromRealm detaches the rows so they stay readable after use closes the Realm
        // instance.
        val realmObjects: List<RealmObject> = Realm.getDefaultInstance().use { realm ->
            val query = realm.where(DefinitionModel::class.java)
            query.`in`("localId", batchIds.toTypedArray())
            realm.copyFromRealm(query.findAll())
        }

        val parseObjects = mutableListOf<Pair<ParseObject, String>>()
        for (obj in realmObjects) {
            val localId = try {
                obj.javaClass.getMethod("getLocalId").invoke(obj) as? String
            } catch (e: Exception) {
                null
            } ?: continue

            // Reusing the mapped object updates the existing Parse row instead of creating a
            // duplicate.
            val parseObject: ParseObject = parseObjectMap[localId] ?: ParseObject.create(DefinitionParse::class.java)
            (parseObject as DefinitionParse).convertToParse(obj as DefinitionModel)
            parseObjects.add(parseObject to localId)
        }

        // Nothing is sent when no row matched or none yielded a localId.
        if (parseObjects.isEmpty()) return

        try {
            syncManager.uploadItems(ArrayList(parseObjects.map { it.first }))
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // Fall back to per-object saves
            var firstError: Exception? = null
            // Cancellation is rethrown at once; other failures are logged, and only the first is
            // rethrown after every object has been tried.
            for ((parseObj, _) in parseObjects) {
                try {
                    syncManager.uploadObject(parseObj)
                } catch (e: kotlinx.coroutines.CancellationException) {
                    throw e
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().log("uploadDataWithBatching failed for ${DefinitionModel::class.java.simpleName} / ${e.message}")
                    if (firstError == null) firstError = e
                }
            }
            // Propagate the first failure once every object has been tried.
            firstError?.let { throw it }
        }
    }
}
