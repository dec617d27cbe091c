/*
 * Stores the given book id under lastReadBookIdKey in one DataStore edit, replacing any earlier
 * value.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

internal suspend fun DataStoreManagerImpl.saveLastReadBookIdEditPreferences(bookId: String) {
    context.dataStore.edit {
        it[lastReadBookIdKey] = bookId
    }
}
