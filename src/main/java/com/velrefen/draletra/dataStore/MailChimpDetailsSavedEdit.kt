/*
 * Sets the manager's saved-details flag to true inside an open preferences edit.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.mailChimpDetailsSavedEdit(manager: DataStoreManagerImpl) {
    this[manager.mailChimpDetailsSavedKey] = true
}
