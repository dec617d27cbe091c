package com.velrefen.draletra.dataStore

import android.content.Context
import androidx.datastore.preferences.core.edit

class DataStoreManagerImpl(private val context: Context) : DataStoreManager {

    override suspend fun userOnboarded(onboarded: Boolean) {
        // The stored flag tells whether onboarding still has to be shown
        context.dataStore.edit {
            it[showOnboardingKey] = !onboarded
        }
    }

    /**
     * Sets the migration flag to true; despite the name, it writes and returns nothing.
     */
    override suspend fun wasMigrationDone() {
        context.dataStore.edit {
            it[migrationDoneKey] = true
        }
    }
}
