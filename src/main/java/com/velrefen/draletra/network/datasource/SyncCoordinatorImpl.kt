/*
 * Starts sync jobs on the given scope and publishes their progress through mutableState. Each
 * public entry point returns at once while the state is InProgress. Otherwise it sets InProgress
 * and launches its job with this coordinator. performUploadSync and performDownloadSync are the
 * internal hooks those jobs can call.
 */
package com.velrefen.draletra.network.datasource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sync.SyncRunner
import sync2.SyncAccCompletionAction

class SyncCoordinatorImpl(
    internal val cloudSyncManager: CloudSyncManager,
    private val scope: CoroutineScope
) : SyncCoordinator {

    internal val mutableState = MutableStateFlow<SyncState>(SyncState.Idle)
    override val syncState: StateFlow<SyncState> = mutableState

    override fun syncLibrary(
        timeoutMillis: Long,
        items: List<LibraryUploadRequest>,
        onTimeout: () -> Unit
    ) {
        // Only one sync may run at a time
        if (mutableState.value == SyncState.InProgress) return
        // Set before launching, so any call made afterwards returns early for as long as the state
        // stays InProgress.
        mutableState.value = SyncState.InProgress
        scope.launch {
            // timeoutMillis is passed as request and items as processed.
            downloadSyncJob(
                coordinator = this@SyncCoordinatorImpl,
                sheet = onTimeout,
                request = timeoutMillis,
                processed = items
            )
        }
    }

    override fun syncUserData(completion: SyncAccCompletionAction) {
        if (mutableState.value == SyncState.InProgress) return
        mutableState.value = SyncState.InProgress
        scope.launch {
            uploadSyncJob(coordinator = this@SyncCoordinatorImpl, request = completion)
        }
    }

    override fun syncItems(
        items: List<LibraryUploadRequest>,
        onTimeout: () -> Unit
    ) {
        if (mutableState.value == SyncState.InProgress) return
        mutableState.value = SyncState.InProgress
        scope.launch {
            uploadThenDownloadSyncJob(
                coordinator = this@SyncCoordinatorImpl,
                sheet = onTimeout,
                request = items
            )
        }
    }

    /**
     * Runs SyncRunner's runFirst with this coordinator.
     */
    internal suspend fun performUploadSync() = SyncRunner(this).runFirst()

    /**
     * Forwards the since value, callback and items unchanged to cloudSyncManager.syncWithTimeout.
     */
    internal suspend fun performDownloadSync(since: Long, onDone: () -> Unit, items: List<*>) {
        cloudSyncManager.syncWithTimeout(since, onDone, items)
    }

    companion object
}
