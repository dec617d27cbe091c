/*
 * Saves the last Kindle sync time by running SaveKindleLastSyncTimeBlock through DataStore edit.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.saveKindleLastSyncTimeEditPreferences(syncTime: String): Preferences {
    val datastore = context.dataStore
    // Returns the preferences snapshot taken after the atomic edit.
    return datastore.edit(SaveKindleLastSyncTimeBlock(this, syncTime))
}
