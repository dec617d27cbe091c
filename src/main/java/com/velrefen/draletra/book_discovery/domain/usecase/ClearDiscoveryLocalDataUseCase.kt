package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryLocalDataRepository
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryOperationCoordinator

/**
 * Pairs the local data repository with the coordinator that serializes resets against other
 * operations.
 */
class ClearDiscoveryLocalDataUseCase(
    private val localDataRepository: DiscoveryLocalDataRepository,
    private val coordinator: DiscoveryOperationCoordinator
) {
    /** Clears the local discovery data with no other discovery operation running. */
    suspend operator fun invoke() = coordinator.resetSession { localDataRepository.clearLocalData() }
}
