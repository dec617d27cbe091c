/*
 * Deletes local data in a single suspending call.
 */
package com.velrefen.draletra.bookshelf.domain.repository

interface ShelfLocalDataRepository {
    suspend fun deleteLocalData(): Unit
}
