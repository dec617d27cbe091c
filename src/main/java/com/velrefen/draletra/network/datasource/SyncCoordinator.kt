/*
 * Contract for starting library, user-data and item syncs and observing their progress through a
 * single sync state flow.
 */
package com.velrefen.draletra.network.datasource

import kotlinx.coroutines.flow.StateFlow
import sync2.SyncAccCompletionAction

interface SyncCoordinator {
    val syncState: StateFlow<SyncState>
    fun syncLibrary(timeoutMillis: Long, items: List<LibraryUploadRequest>, onTimeout: () -> Unit)
    fun syncUserData(completion: SyncAccCompletionAction)
    fun syncItems(items: List<LibraryUploadRequest>, onTimeout: () -> Unit)
}
