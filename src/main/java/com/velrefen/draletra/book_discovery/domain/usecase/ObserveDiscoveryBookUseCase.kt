/*
 * Exposes the repository's Flow for a single book, chosen by id, as an invocable use case.
 */
package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository

class ObserveDiscoveryBookUseCase(
    private val repository: DiscoveryRepository
) {
    operator fun invoke(bookId: Long) = repository.observeBook(bookId)
}
