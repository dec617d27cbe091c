/*
 * Saves the help choices as a single string, replacing whatever was stored under
 * onboardingHelpChoicesKey.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

internal suspend fun DataStoreManagerImpl.saveOnboardingHelpChoicesEditPreferences(helpChoices: String) {
    context.dataStore.edit {
        it[onboardingHelpChoicesKey] = helpChoices
    }
}
