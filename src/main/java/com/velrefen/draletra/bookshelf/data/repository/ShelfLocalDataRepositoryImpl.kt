/*
 * Wipes all locally stored shelf entries and edit sessions in one call.
 */
package com.velrefen.draletra.bookshelf.data.repository

import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.ShelfOperationCoordinator
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLocalDataRepository

class ShelfLocalDataRepositoryImpl(
    private val database: BookshelfDatabase,
    private val operationCoordinator: ShelfOperationCoordinator,
) : ShelfLocalDataRepository {
    override suspend fun deleteLocalData() {
        // Both deletes run under the coordinator lock, so locked saves and updates cannot run
        // between them; entries go first.
        operationCoordinator.withLock {
            database.shelfStateDao().deleteAllEntries()
            database.shelfStateDao().deleteAllSessions()
        }
    }
}
