package sync

// Left out of the build (README): syncStep's steps 0, 3 and 10, written against CloudSyncManagerImpl
// members that no class in the tree holds (syncEntertainments, uploadLansaLixBatch,
// uploadAchievementsBatch).

private suspend fun otherSyncStep(syncManager: CloudSyncManagerImpl, stepIndex: Int): Any? {
    when (stepIndex) {
        0 -> return syncManager.runSafely { syncManager.syncEntertainments() }
        3 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { syncManager.uploadLansaLixBatch() }
        10 -> kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { syncManager.uploadAchievementsBatch() }
    }
}
