/*
 * Converts one slice of ThoughtModel localIds into ThoughtParse objects and saves them. Models are
 * reloaded from Realm by id. Each one is written onto the remote object already known for its id,
 * or onto a new ThoughtParse. The whole list is saved in one call, with object-by-object saves if
 * that call throws.
 */
package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.models.parse.ThoughtParse
import io.realm.Realm
import java.util.concurrent.CancellationException

@Suppress("UNCHECKED_CAST")
internal suspend fun uploadThoughtChunk(
    syncManager: CloudSyncManagerImpl,
    localIds: List<String>,
    parseObjectsById: Map<String, com.parse.ParseObject>,
) {
    // copyFromRealm detaches the results so they stay readable after use closes the Realm
    // instance.
    val models =
        Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(
                realm
                    .where(ThoughtModel::class.java)
                    .`in`("localId", localIds.toTypedArray())
                    .findAll(),
            )
        }

    val newParseObjects =
        models.mapNotNull { model ->
            val localId =
                try {
                    model::class.java.getMethod("getLocalId").invoke(model) as? String
                } catch (_: Exception) {
                    null
                } ?: return@mapNotNull null

            val parseObj =
                parseObjectsById[localId]
                    ?: ParseObject.create(ThoughtParse::class.java)
            (parseObj as ThoughtParse).convertToParse(model as ThoughtModel)
            parseObj to localId
        }

    // Empty when none of the ids are still in Realm or none yields a readable localId.
    if (newParseObjects.isEmpty()) return

    try {
        syncManager.uploadItems(newParseObjects.map { it.first })
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        // Batch save failed: upload each object on its own and rethrow the first failure.
        var firstException: Exception? = null
        // For example, with three objects where the second and third fail, the first is saved,
        // both failures are logged, and the second's exception is thrown after the loop.
        newParseObjects.forEach { (parseObj, _) ->
            try {
                syncManager.uploadObject(parseObj)
            } catch (individualException: CancellationException) {
                throw individualException
            } catch (individualException: Exception) {
                FirebaseCrashlytics.getInstance().log(
                    "uploadDataWithBatching failed for ${ThoughtModel::class.java.simpleName} / ${individualException.message}",
                )
                if (firstException == null) firstException = individualException
            }
        }
        firstException?.let { throw it }
    }
}
