/*
 * Writes the last-read book id into preferences when DataStore edit invokes this block.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.MutablePreferences

class SaveLastReadBookIdBlock(
    private val manager: DataStoreManagerImpl,
    private val bookId: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Stores the id exactly as given and overwrites any earlier value under lastReadBookIdKey.
        preferences[manager.lastReadBookIdKey] = bookId
    }
}
