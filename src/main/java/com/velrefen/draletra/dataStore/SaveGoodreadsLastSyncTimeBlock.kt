/*
 * Writes the last Goodreads sync time into preferences when DataStore edit invokes this block.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.MutablePreferences

class SaveGoodreadsLastSyncTimeBlock(
    private val manager: DataStoreManagerImpl,
    private val syncTime: String
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        // The key is goodreadsFetchKey, and the string is stored without parsing or checks.
        preferences[manager.goodreadsFetchKey] = syncTime
    }
}
