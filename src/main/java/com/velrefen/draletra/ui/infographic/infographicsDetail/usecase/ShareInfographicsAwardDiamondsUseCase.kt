package com.velrefen.draletra.ui.infographic.infographicsDetail.usecase

import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.repositories.store.StoreRepository

/**
 * Depends on StoreRepository and SessionCacheRepository, both supplied through the constructor.
 */
class ShareInfographicsAwardDiamondsUseCase(
    private val storeRepository: StoreRepository,
    private val sessionCacheRepository: SessionCacheRepository
) {

}
