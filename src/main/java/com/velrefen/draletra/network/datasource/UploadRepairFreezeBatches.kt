/*
 * Gathers the localId of each FenleTraRepairFreeze row in the default Realm and pairs the ids with
 * remote FenleTraRepairFreezeParse objects keyed by their "localId" field. Each slice of ids then
 * goes to its own RepairFreezeBatchUploader. The Realm instance is closed before any network work,
 * so only plain strings reach the async children, which all receive the same id-to-object map.
 */
package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreezeParse
import io.realm.Realm
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Uploads every local FenleTraRepairFreeze in chunks of 100 that run concurrently. awaitAll
 * fails if any chunk fails, and that failure is logged, then rethrown.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun CoroutineScope.uploadRepairFreezeBatches(syncManager: CloudSyncManagerImpl) {
    try {
        val localIds =
            Realm.getDefaultInstance().use { realm ->
                realm
                    .where(FenleTraRepairFreeze::class.java)
                    .findAll()
                    .mapNotNull { item ->
                        // Local ids are read reflectively so any model with getLocalId() can be batched.
                        try {
                            item::class.java.getMethod("getLocalId").invoke(item) as? String
                        } catch (_: Exception) {
                            // A row whose getter is missing or returns a non-String is dropped
                            // here, so that row is never uploaded.
                            null
                        }
                    }
            }

        // With no local rows, the remote query is skipped entirely.
        if (localIds.isEmpty()) return

        val allParseObjects = syncManager.queryOnIo(FenleTraRepairFreezeParse::class.java)
        // Remote objects lacking a localId are left out, and if two share one, toMap keeps the
        // later one.
        val parseObjectsById =
            allParseObjects
                .filterIsInstance<FenleTraRepairFreezeParse>()
                .mapNotNull { parseObj ->
                    parseObj.getString("localId")?.let { it to parseObj }
                }.toMap()

        // For example, 250 ids give chunks of 100, 100 and 50.
        val chunks = localIds.chunked(100)

        chunks
            .map { localIdBatch ->
                async {
                    RepairFreezeBatchUploader(
                        manager = syncManager,
                        repairFreezeLocalIds = localIdBatch,
                        existingParseByLocalId = parseObjectsById,
                    ).run()
                }
            }.awaitAll()
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the generic catch so it is not reported to Crashlytics
        // as a failure.
        throw e
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().log(
            "uploadDataWithBatching failed for ${FenleTraRepairFreeze::class.simpleName}",
        )
        FirebaseCrashlytics.getInstance().recordException(e)
        throw e
    }
}
