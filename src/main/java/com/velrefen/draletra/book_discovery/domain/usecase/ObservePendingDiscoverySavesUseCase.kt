package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveOperation
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The saves still queued, by the catalog id of the book each one saves. */
class ObservePendingDiscoverySavesUseCase(
    private val repository: DiscoveryRepository,
) {
    operator fun invoke(): Flow<Map<Long, DiscoverySaveOperation>> =
        repository.observePendingSaves().map { saves -> saves.associateBy { it.request.book.catalogId } }
}
