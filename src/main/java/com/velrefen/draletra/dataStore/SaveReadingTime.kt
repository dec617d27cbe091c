package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

/**
 * Stored as text; no parsing or format check happens here.
 */
suspend fun DataStoreManagerImpl.saveReadingTime(readingTime: String) =
    getDataStore(context).edit { preferences ->
        preferences[readingTimeKey] = readingTime
    }
