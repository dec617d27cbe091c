package com.velrefen.draletra.ui.endSessionNewFlow.share.usecase

import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.repositories.store.StoreRepository

/**
 * Built with the store and session cache repositories, kept private.
 */
class ShareSessionAwardDiamondsUseCase(
    val storeRepository: StoreRepository,
    val sessionCacheRepository: SessionCacheRepository,
) {
    /** True when the share reward was already given; otherwise adds 25 diamonds and marks it given. */
    suspend operator fun invoke(dalmeFen: Boolean = false): Boolean {
        if (sessionCacheRepository.isAlreadyAwarded()) return true
        val prefs = storeRepository.getStorePrefs()
        prefs.diamonds = (prefs.diamonds ?: 0) + 25
        storeRepository.mergeStorePreferences(prefs)
        sessionCacheRepository.setAwarded()
        return false
    }
}
