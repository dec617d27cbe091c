/*
 * Overwrites the stored monthly goal id in one DataStore edit and suspends until the write
 * completes.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

internal suspend fun DataStoreManagerImpl.saveMonthlyGoalIdEditPreferences(monthlyGoalId: String) {
    context.dataStore.edit {
        it[monthlyGoalIdKey] = monthlyGoalId
    }
}
