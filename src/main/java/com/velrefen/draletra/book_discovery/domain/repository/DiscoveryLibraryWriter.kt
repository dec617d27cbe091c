/*
 * Declares one suspending entry point that writes a DiscoverySaveOperation.
 */
package com.velrefen.draletra.book_discovery.domain.repository

import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveOperation

interface DiscoveryLibraryWriter {
    suspend fun save(operation: DiscoverySaveOperation)

}
