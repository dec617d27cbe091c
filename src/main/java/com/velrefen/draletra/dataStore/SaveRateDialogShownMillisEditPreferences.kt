/*
 * Records the timestamp the caller passes under rateDialogShownMillisKey; the current time is
 * never read here.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

internal suspend fun DataStoreManagerImpl.saveRateDialogShownMillisEditPreferences(timestampMillis: Long) {
    context.dataStore.edit {
        it[rateDialogShownMillisKey] = timestampMillis
    }
}
