package sync

// Left out of the build (README): awaitParallelSync's nine download jobs, written against launch
// functions that no class in the tree holds (launchEntertainmentSync, launchQuoteSync,
// launchThoughtSync, launchDefinitionSync, launchBookCharacterSync, launchBookRatingSync,
// launchRepairFreezeSync, launchCollectionSync, launchGoalSync).

private suspend fun CloudSyncManagerImpl.otherAwaitParallelSync(scope: CoroutineScope, timestamp: Long, items: List<*>) {
    val jobs = listOf(
        scope.async { launchEntertainmentSync(this@awaitParallelSync, timestamp) },
        scope.async { launchQuoteSync(this@awaitParallelSync, timestamp) },
        scope.async { launchThoughtSync(this@awaitParallelSync, timestamp) },
        scope.async { launchDefinitionSync(this@awaitParallelSync, timestamp) },
        scope.async { launchBookCharacterSync(this@awaitParallelSync, timestamp) },
        scope.async { launchBookRatingSync(this@awaitParallelSync, timestamp) },
        scope.async { launchRepairFreezeSync(this@awaitParallelSync, timestamp) },
        scope.async { launchCollectionSync(this@awaitParallelSync, items) },
        scope.async { launchGoalSync(this@awaitParallelSync, timestamp) }
    )
}
