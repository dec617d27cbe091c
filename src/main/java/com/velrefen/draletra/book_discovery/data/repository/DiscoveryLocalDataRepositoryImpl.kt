/*
 * Wipes every table of the discovery database on the IO dispatcher.
 */
package com.velrefen.draletra.book_discovery.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import com.velrefen.draletra.book_discovery.data.local.DiscoveryDatabase
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryLocalDataRepository

internal class DiscoveryLocalDataRepositoryImpl(
    private val database: DiscoveryDatabase,
) : DiscoveryLocalDataRepository {

    override suspend fun clearLocalData() {
        // NonCancellable lets the clear finish even if the calling coroutine is cancelled partway
        // through.
        withContext(Dispatchers.IO + NonCancellable) {
            database.clearAllTables()
        }
    }
}
