/*
 * Maps a step index to one sync or upload routine on the given manager. Steps 5 to 9, 11 and 12
 * switch to the IO dispatcher. Steps 1, 2, 4 and the fallback run in the caller's context, and
 * steps 3 and 10 do nothing.
 */
package sync

import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import com.velrefen.draletra.network.datasource.CollectionUploadCoroutine
import com.velrefen.draletra.network.datasource.DefinitionUploadBatch
import com.velrefen.draletra.network.datasource.GoalUploadBatch
import com.velrefen.draletra.network.datasource.QuoteUploadBatcher
import com.velrefen.draletra.network.datasource.uploadRatingsInBatches
import com.velrefen.draletra.network.datasource.uploadRepairFreezeBatches
import com.velrefen.draletra.network.datasource.uploadThoughtBatches

// Runs a single cloud sync step; step 0 hands back its result, every other step returns Unit.
internal suspend fun syncStep(syncManager: CloudSyncManagerImpl, stepIndex: Int): Any? {
    when (stepIndex) {
        // The value from runSafely is returned directly, so this branch skips the Unit return at
        // the end.
        0 -> return syncManager.runSafely { /* syncEntertainments: OtherSyncStepLambda.kt */ }
        1 -> syncManager.syncReadathons.syncReadathons()
        // An empty list is passed, so the store sync gets no items from this step.
        2 -> syncManager.storeRepository.syncStoreToCloud(emptyList())
        3 -> { /* uploadLansaLixBatch: OtherSyncStepLambda.kt */ }
        // Step 4 uploads with the flag true. Any index outside 0 to 12, negatives included,
        // reaches the fallback with false. Both read the account from the queue's own provider.
        4 -> syncManager.libraryUploadQueue.upload(true, syncManager.libraryUploadQueue.accountProvider())
        // The batcher receives the IO coroutine scope as its second argument.
        5 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { QuoteUploadBatcher(syncManager, this).run() }
        6 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { uploadThoughtBatches(syncManager) }
        7 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { DefinitionUploadBatch(syncManager).run(this) }
        8 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { CollectionUploadCoroutine(syncManager).run(this) }
        9 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { GoalUploadBatch(syncManager).run(this) }
        10 -> { /* uploadAchievementsBatch: OtherSyncStepLambda.kt */ }
        11 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { syncManager.uploadRatingsInBatches() }
        12 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { uploadRepairFreezeBatches(syncManager) }
        else -> {
            syncManager.libraryUploadQueue.upload(false, syncManager.libraryUploadQueue.accountProvider())
        }
    }
    return Unit
}
