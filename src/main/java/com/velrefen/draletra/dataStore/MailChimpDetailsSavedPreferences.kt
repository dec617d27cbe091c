/*
 * Persists the saved-details flag through a DataStore edit and returns the updated preferences.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.mailChimpDetailsSavedPreferences() =
    context.dataStore.edit { it.mailChimpDetailsSavedEdit(this) }
