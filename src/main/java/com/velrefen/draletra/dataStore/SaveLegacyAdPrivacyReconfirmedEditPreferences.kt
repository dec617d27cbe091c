/*
 * Sets legacyAdPrivacyReconfirmedKey to true in one DataStore edit; nothing here ever writes
 * false.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

internal suspend fun DataStoreManagerImpl.saveLegacyAdPrivacyReconfirmedEditPreferences() {
    context.dataStore.edit {
        it[legacyAdPrivacyReconfirmedKey] = true
    }
}
