/*
 * Lists the localId of every ThoughtModel row in the default Realm and queries the ThoughtParse
 * objects once. The ids are then uploaded in async slices of 100 through uploadThoughtChunk, and
 * every slice sees the same id map. Failures other than cancellation are logged to Crashlytics and
 * rethrown to the caller.
 */
package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.models.parse.ThoughtParse
import io.realm.Realm
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Returns without touching the network when Realm holds no ThoughtModel rows. Otherwise it returns
 * only after every chunk has finished, and awaitAll throws as soon as any chunk throws.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun CoroutineScope.uploadThoughtBatches(syncManager: CloudSyncManagerImpl) {
    try {
        val localIds =
            Realm.getDefaultInstance().use { realm ->
                realm
                    .where(ThoughtModel::class.java)
                    .findAll()
                    .mapNotNull { item ->
                        // Local ids are read reflectively so any model with getLocalId() can be batched.
                        try {
                            item::class.java.getMethod("getLocalId").invoke(item) as? String
                        } catch (_: Exception) {
                            null
                        }
                    }
            }

        if (localIds.isEmpty()) return

        val allParseObjects = syncManager.queryOnIo(ThoughtParse::class.java)
        // Keyed by the remote localId so a chunk can reuse the matching remote object. Entries
        // without a localId are skipped, and for duplicates the last one wins.
        val parseObjectsById =
            allParseObjects
                .filterIsInstance<ThoughtParse>()
                .mapNotNull { parseObj ->
                    parseObj.getString("localId")?.let { it to parseObj }
                }.toMap()

        val chunks = localIds.chunked(100)

        chunks
            .map { localIdBatch ->
                async {
                    uploadThoughtChunk(
                        syncManager = syncManager,
                        localIds = localIdBatch,
                        parseObjectsById = parseObjectsById,
                    )
                }
            }.awaitAll()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().log(
            "uploadDataWithBatching failed for ${ThoughtModel::class.simpleName}",
        )
        FirebaseCrashlytics.getInstance().recordException(e)
        throw e
    }
}
