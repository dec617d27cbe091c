package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryOperationCoordinator
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository

/**
 * Stores how discovery is shown (cards or lists), written from its callers: the discovery module
 * builds it from the repository and the operation coordinator, and SetPresentationLambda saves the
 * presentation through the repository.
 */
class SetDiscoveryPresentationUseCase(
    internal val repository: DiscoveryRepository,
    internal val operationCoordinator: DiscoveryOperationCoordinator,
)
