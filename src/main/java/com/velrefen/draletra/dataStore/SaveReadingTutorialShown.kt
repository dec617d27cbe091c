package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

/**
 * Only ever writes true, so this function cannot reset the flag.
 */
suspend fun DataStoreManagerImpl.saveReadingTutorialShown() =
    getDataStore(context).edit { preferences ->
        preferences[readingTutorialKey] = true
    }
