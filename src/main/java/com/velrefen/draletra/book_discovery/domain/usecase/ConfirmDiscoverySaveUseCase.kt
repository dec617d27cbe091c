/*
 * Confirms a pending save by its operation id and returns the outcome as a DiscoveryActionResult.
 */
package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryActionResult
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository

class ConfirmDiscoverySaveUseCase(
    internal val repository: DiscoveryRepository,
) {
    suspend fun confirm(
        id: String
    ): DiscoveryActionResult {

        // A blank id throws IllegalArgumentException here, before runAction, so it never becomes a
        // Failed result.
        require(id.isNotBlank())

        return runAction {
            repository.confirmSave(id)
            DiscoveryActionResult.Applied
        }
    }
}
