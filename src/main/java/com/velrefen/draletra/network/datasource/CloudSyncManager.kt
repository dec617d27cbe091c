/*
 * Declares suspending sync, upload and book-progress operations, so callers must invoke them from
 * a coroutine.
 */
package com.velrefen.draletra.network.datasource

interface CloudSyncManager {

    suspend fun sync()
    /**
     * The operation lambda itself does not suspend, and the result type T? allows returning null.
     */
    suspend fun <T> syncWithTimeout(timeoutMillis: Long, operation: () -> T, items: List<*>): T?
    suspend fun uploadChanges(onFinally: () -> Unit)
    suspend fun updateBookProgress(
        completed: Boolean,
        bookId: String
    )
}
