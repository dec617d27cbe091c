/*
 * Saves the last Goodreads sync time by running SaveGoodreadsLastSyncTimeBlock through DataStore
 * edit.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.saveGoodreadsLastSyncTimeEditPreferences(
    syncTime: String
): Preferences {
    val datastore = context.dataStore
    // Returns the preferences snapshot taken after the atomic edit has finished.
    return datastore.edit(SaveGoodreadsLastSyncTimeBlock(this, syncTime))
}
