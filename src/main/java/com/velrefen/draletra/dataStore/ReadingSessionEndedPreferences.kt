/*
 * Commits the session-ended edit through DataStore and returns the updated preferences.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.readingSessionEndedPreferences() = 
    context.dataStore.edit { it.readingSessionEndedEdit(this) }
