/*
 * Starts ten concurrent sync jobs on the caller's scope, each bound to this manager, and waits for
 * all of them. The callback runs on the main dispatcher only after every job has finished, and any
 * reported error is raised after that.
 */
package sync

import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal suspend fun CloudSyncManagerImpl.awaitParallelSync(
    scope: CoroutineScope,
    timestamp: Long,
    items: List<*>,
    callback: () -> Unit
) {
    // All ten jobs start at once. Most get the same timestamp, the collection job gets items
    // instead, and one job runs syncStep with index 0.
    val jobs = listOf(
        scope.async { launchEntertainmentSync(this@awaitParallelSync, timestamp) },
        scope.async { launchQuoteSync(this@awaitParallelSync, timestamp) },
        scope.async { launchThoughtSync(this@awaitParallelSync, timestamp) },
        scope.async { launchDefinitionSync(this@awaitParallelSync, timestamp) },
        scope.async { launchBookCharacterSync(this@awaitParallelSync, timestamp) },
        scope.async { launchBookRatingSync(this@awaitParallelSync, timestamp) },
        scope.async { launchRepairFreezeSync(this@awaitParallelSync, timestamp) },
        scope.async { syncStep(this@awaitParallelSync, stepIndex = 0) },
        scope.async { launchCollectionSync(this@awaitParallelSync, items) },
        scope.async { launchGoalSync(this@awaitParallelSync, timestamp) }
    )
    // awaitAll suspends until every job ends. If any job throws, the exception surfaces here and
    // the callback never runs.
    val results = jobs.awaitAll()
    // The first failure reported by any job is rethrown once the callback has run on the main thread.
    val error = results.filterNotNull().firstOrNull() as Throwable?
    withContext(Dispatchers.Main) { callback() }
    if (error != null) throw error
}
