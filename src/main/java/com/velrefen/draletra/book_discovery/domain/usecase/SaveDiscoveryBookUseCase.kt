package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveRequest
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository

/** Queues the save of a discovery book to the reader's library. */
class SaveDiscoveryBookUseCase(
    private val repository: DiscoveryRepository,
) {
    suspend operator fun invoke(request: DiscoverySaveRequest) = repository.saveBook(request)
}
