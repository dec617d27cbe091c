/*
 * Keeps a DiscoveryRepository from its constructor; the class declares no members.
 */
package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository

class ObserveDiscoveryCatalogUseCase(
    private val repository: DiscoveryRepository,
)
