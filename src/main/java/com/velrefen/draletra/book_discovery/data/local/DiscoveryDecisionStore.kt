package com.velrefen.draletra.book_discovery.data.local

import com.velrefen.draletra.book_discovery.data.DiscoveryClock
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryPreferencesEntity
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPresentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Reads discovery state through the state DAO; observers of preferences never receive null.
 */
class DiscoveryDecisionStore(
    private val database: DiscoveryDatabase,
    private val clock: DiscoveryClock,
) {
    /**
     * Read once at construction, so every call uses the same DAO reference.
     */
    private val stateDao = database.stateDao

    // A missing preferences row is replaced by default preferences.
    fun observePreferences(): Flow<DiscoveryPreferencesEntity> =
        stateDao.observePreferences().map { entity ->
            entity ?: DiscoveryPreferencesEntity()
        }

    // Stores how discovery is shown (written from DiscoveryRepositoryImpl's call); the pass is kept.
    suspend fun savePresentation(presentation: DiscoveryPresentation) =
        stateDao.upsertPreferences((stateDao.getPreferences() ?: DiscoveryPreferencesEntity()).copy(presentation = presentation))
}
