/*
 * Declares one suspending call that wipes local discovery data; ClearDiscoveryLocalDataUseCase
 * runs it inside the coordinator's session reset.
 */
package com.velrefen.draletra.book_discovery.domain.repository

interface DiscoveryLocalDataRepository {

    suspend fun clearLocalData()
}
