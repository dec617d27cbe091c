package com.velrefen.draletra.network.datasource

import sync.SyncEntry

interface CloudSyncManager {

    suspend fun sync()
    suspend fun syncEntry(entry: SyncEntry)
    /**
     * Star projection lets a list of any element type be passed.
     */
    suspend fun syncWithTimeout(timeout: Long, onSuccess: () -> Unit, items: List<*>) : UiText?
    suspend fun updateBookProgress(
        completed: Boolean,
        bookId: String
    ) : Result<Unit, DataError.Network>
}
