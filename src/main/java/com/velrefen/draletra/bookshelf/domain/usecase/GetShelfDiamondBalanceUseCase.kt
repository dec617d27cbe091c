/*
 * Reads the diamond count from the store preferences and never returns a negative number.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.repositories.store.StoreRepository

internal class GetShelfDiamondBalanceUseCase(
    val storeRepository: StoreRepository,
) {
    /**
     * A stored -5 becomes 0 and a missing (null) count becomes 0, while 12 stays 12.
     */
    suspend fun fetchBalance(): Int =
        storeRepository.getStorePrefs()
            .diamonds
            ?.coerceAtLeast(0)
            ?: 0
}
