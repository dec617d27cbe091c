/*
 * Writes shownMillis under rateDialogShownMillisKey; edit suspends until the value is stored and
 * returns the updated preferences.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.saveRateDialogShownMillis(shownMillis: Long) =
    context.dataStore.edit { preferences ->
        preferences[rateDialogShownMillisKey] = shownMillis
    }
