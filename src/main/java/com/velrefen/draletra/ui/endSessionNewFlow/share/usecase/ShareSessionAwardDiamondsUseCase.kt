package com.velrefen.draletra.ui.endSessionNewFlow.share.usecase

import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.repositories.store.StoreRepository

/**
 * Built with the store and session cache repositories, kept private.
 */
class ShareSessionAwardDiamondsUseCase(
    private val storeRepository: StoreRepository,
    private val sessionCacheRepository: SessionCacheRepository,
) {

}
