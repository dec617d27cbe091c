/*
 * Writes the last Kindle sync time into preferences when DataStore edit invokes this block.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.MutablePreferences

class SaveKindleLastSyncTimeBlock(
    private val manager: DataStoreManagerImpl,
    private val syncTime: String,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        // Uses kindleSyncTimeKey and stores the string as given, with no parsing or checks.
        preferences[manager.kindleSyncTimeKey] = syncTime
    }
}
