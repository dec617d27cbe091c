package sync

import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl

// Runs a single cloud sync step; step 0 hands back its result, every other step returns Unit.
internal suspend fun syncStep(syncManager: CloudSyncManagerImpl, stepIndex: Int): Any? {
    // Indices outside 0 to 12, negatives included, fall to the non-forced library upload.
    when (stepIndex) {
        0 -> return syncManager.runSafely { syncManager.syncEntertainments() }
        1 -> syncManager.syncReadathons.syncReadathons()
        2 -> syncManager.storeRepository.syncStoreToCloud(null)
        // Batch uploads switch to Dispatchers.IO; steps 1, 2 and 4 run on the caller's dispatcher.
        3 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { syncManager.uploadLansaLixBatch() }
        // Step 4 forces a full library upload, unlike the fallback's forceAll false.
        4 -> syncManager.libraryUploadQueue.upload(forceAll = true, userId = syncManager.libraryUploadQueue.accountProvider())
        5 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { syncManager.uploadQuotesBatch() }
        6 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { syncManager.uploadThoughtsBatch() }
        7 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { syncManager.uploadDefinitionsBatch() }
        8 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { syncManager.uploadCollectionsBatch() }
        9 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { syncManager.uploadGoalsBatch() }
        10 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { syncManager.uploadAchievementsBatch() }
        11 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { syncManager.uploadBookRatingsBatch() }
        12 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { syncManager.uploadRepairFreezeDataBatch() }
        else -> {
            syncManager.libraryUploadQueue.upload(forceAll = false, userId = syncManager.libraryUploadQueue.accountProvider())
        }
    }
    // Steps other than 0 return Unit, so a null result can only come from step 0.
    return Unit
}
