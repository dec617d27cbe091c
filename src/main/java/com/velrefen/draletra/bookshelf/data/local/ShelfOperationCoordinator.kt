/*
 * Serialises suspending shelf operations by running each block under one shared Mutex, so blocks
 * never overlap.
 */
package com.velrefen.draletra.bookshelf.data.local

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ShelfOperationCoordinator {
    private val mutex = Mutex()

    /**
     * The Mutex is not reentrant, so a nested withLock call on the same coordinator suspends
     * forever.
     */
    suspend fun <T> withLock(block: suspend () -> T): T = mutex.withLock {
        block()
    }
}
