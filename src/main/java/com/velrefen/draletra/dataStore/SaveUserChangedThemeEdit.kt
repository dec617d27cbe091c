/*
 * Records that the user changed the theme by writing true under innerManager's key, then returns
 * the preferences as saved.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.saveUserChangedThemeEdit(
    innerManager: DataStoreManagerImpl,
): Preferences =
    context.dataStore.edit { dataStore ->
        dataStore[innerManager.userChangedThemeKey] = true
    }
