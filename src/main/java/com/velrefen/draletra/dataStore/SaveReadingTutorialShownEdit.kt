/*
 * Sets the reading-tutorial flag to true in one atomic data store edit, using innerManager's key,
 * then returns the saved preferences.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.saveReadingTutorialShownEdit(
    innerManager: DataStoreManagerImpl,
): Preferences =
    context.dataStore.edit { dataStore ->
        dataStore[innerManager.readingTutorialKey] = true
    }
