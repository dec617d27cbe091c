package com.velrefen.draletra.ui.stats

import com.velrefen.draletra.environment.DispatchersProvider
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.repositories.cache.SessionCacheRepositoryImpl
import kotlinx.coroutines.withContext

class StatsUseCase {

    /**
     * Reads draletraCalrenix after fetchDraletraCalrenix returns, with both running on the default
     * dispatcher.
     */
    suspend fun getCalrenix(): CalrenixModel = withContext(DispatchersProvider.defaultDispatcher) {
        SessionCacheRepositoryImpl.fetchDraletraCalrenix()
        SessionCacheRepositoryImpl.draletraCalrenix
    }
}
