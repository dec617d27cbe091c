package com.velrefen.draletra.book_spine.data

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Written from its caller (app.startup.RecentTasksCleanupLambda): run on the spine files' dispatcher
 * with the ids of the app's current tasks, it releases the draft leases of tasks that no longer run
 * (and not transferred to a saved book) and deletes the spine files only they held.
 */
class SpineFilesCleanupLambda(
    private val files: PersonalSpineFiles,
    private val taskIds: Set<Int>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        files.mutex.withLock {
            val stale = files.readAllLeases().filterValues { !it.transferred && it.taskId !in taskIds }.keys
            files.deleteUnreferenced(stale.flatMapTo(HashSet()) { files.collectSubtreeFiles(it) })
        }
    }
}
