/*
 * Sync status exposed through SyncCoordinator.syncState; Error wraps an exception.
 */
package com.velrefen.draletra.network.datasource

sealed class SyncState {
    object Idle : SyncState()
    object InProgress : SyncState()
    object Success : SyncState()
    data class Error(val throwable: Exception) : SyncState()
}
