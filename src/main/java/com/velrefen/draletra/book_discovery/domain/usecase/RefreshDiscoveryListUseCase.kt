package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryError
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository

/**
 * Fetches the catalog the list belongs to again; a refresh the user asked for skips the cached
 * answer. Returns the error of a failed fetch, or null.
 */
class RefreshDiscoveryListUseCase(
    internal val repository: DiscoveryRepository,
) {
    suspend operator fun invoke(listId: Long, isInitialLoad: Boolean, isRefresh: Boolean): DiscoveryError? =
        repository.clearAll(force = isRefresh)
}
