/*
 * Sets readingTutorialKey to true; calling it again rewrites the same flag and never clears it.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.saveReadingTutorialShown() =
    context.dataStore.edit { preferences ->
        preferences[readingTutorialKey] = true
    }
