/*
 * Writes the given Long time under fenleTraDialogShownTimeKey, suspending until DataStore commits
 * the edit.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.saveFenleTraShownTime(shownTime: Long) =
    context.dataStore.edit { preferences ->
        preferences[fenleTraDialogShownTimeKey] = shownTime
    }
