/*
 * Saves readingTime as a String under readingTimeKey through one atomic DataStore edit.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.saveReadingTime(readingTime: String) =
    context.dataStore.edit { preferences ->
        preferences[readingTimeKey] = readingTime
    }
