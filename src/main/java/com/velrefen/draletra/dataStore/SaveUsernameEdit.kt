/*
 * Stores the username unchanged under innerManager's key, replacing any earlier value, and
 * suspends until the data store saves it.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.saveUsernameEdit(
    username: String,
    innerManager: DataStoreManagerImpl,
): Preferences =
    context.dataStore.edit { dataStore ->
        dataStore[innerManager.usernameKey] = username
    }
