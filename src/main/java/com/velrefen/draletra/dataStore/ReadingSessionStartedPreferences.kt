package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

/**
 * Commits the session-start edit through DataStore and returns the updated preferences.
 */
suspend fun DataStoreManagerImpl.readingSessionStartedPreferences() = 
    context.dataStore.edit { it.readingSessionStartedEdit(this) }
