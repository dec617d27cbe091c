package com.velrefen.draletra.network.datasource

import io.realm.Realm
import io.realm.RealmObject
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.parse.CollectionParse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Coroutine body that uploads every local collection in batches, plus the
 * type-specific helpers it uses.
 */
internal class CollectionUploadCoroutine(
    private val syncManager: CloudSyncManagerImpl
) {

    /**
     * Coroutine body: reads the local ids, uploads them in concurrent batches
     * and logs, records and rethrows non-cancellation exceptions.
     */
    suspend fun run(scope: CoroutineScope) {
        try {
            val localIds = readLocalIds()
            // With no local rows, return before querying Parse or starting any batch jobs.
            if (localIds.isEmpty()) {
                return
            }

            // Fetch existing Parse objects so we can update rather than duplicate.
            val parseObjectMap: Map<String, ParseObject> =
                syncManager.queryOnIo(CollectionParse::class.java)
                    .mapNotNull { obj ->
                        val parseObj = obj ?: return@mapNotNull null
                        // Parse objects without a localId are left out and can't be matched to a
                        // local row; if two share a localId, toMap keeps the last one.
                        val id = parseObj.getString("localId") ?: return@mapNotNull null
                        id to parseObj
                    }
                    .toMap()

            // Process in batches
            val batches: List<List<String>> = localIds.chunked(100)

            // One async job per chunk of at most 100 ids, all running at once in the caller's
            // scope; 250 ids give batches of 100, 100 and 50.
            val jobs: List<Deferred<Unit>> = batches.map { batchIds ->
                scope.async { syncManager.uploadCollectionBatch(batchIds, parseObjectMap) }
            }

            // Fails as soon as any batch fails.
            jobs.awaitAll()
        } catch (e: kotlinx.coroutines.CancellationException) {
            // CancellationException is itself an Exception, so this catch must come first or
            // cancellation would be logged as a crash.
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("uploadDataWithBatching failed for ${CollectionModel::class.java.simpleName}")
            FirebaseCrashlytics.getInstance().recordException(e)
            // Rethrow after recording so the caller still sees the failure.
            throw e
        }
    }

    // ── Type-specific helpers ──

    /**
     * Reads every local row's `localId` into an in-memory ArrayList and
     * closes the Realm handle before returning.
     */
    private fun readLocalIds(): ArrayList<String> {
        val ids = ArrayList<String>()
        // use closes the Realm even if reading throws.
        Realm.getDefaultInstance().use { realm ->
            val results = realm.where(CollectionModel::class.java).findAll()
            for (obj in results) {
                // A row whose getter is missing or throws is skipped instead of aborting the whole
                // read.
                val id = try {
                    (obj as RealmObject).javaClass.getMethod("getLocalId")
                        .invoke(obj) as? String
                } catch (e: Exception) {
                    null
                }
                if (id != null) ids.add(id)
            }
        }
        // A plain list of strings stays valid after the Realm has closed.
        return ids
    }
}
