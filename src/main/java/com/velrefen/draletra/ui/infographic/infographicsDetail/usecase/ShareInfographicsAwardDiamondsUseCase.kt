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
    // True when the share diamonds were already given this session; otherwise the 25 diamonds the
    // dialog announces are added and the session is marked.
    suspend operator fun invoke(): Boolean {
        if (sessionCacheRepository.isAlreadyAwarded()) return true
        val prefs = storeRepository.getStorePrefs()
        prefs.diamonds = (prefs.diamonds ?: 0) + 25
        storeRepository.mergeStorePreferences(prefs)
        sessionCacheRepository.setAwarded()
        return false
    }
}
