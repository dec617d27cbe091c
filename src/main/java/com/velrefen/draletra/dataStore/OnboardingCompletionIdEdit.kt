/*
 * Assigns a random UUID completion id only when none is stored yet, so the first id is kept by
 * every later call.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.editOnboardingCompletionId(manager: DataStoreManagerImpl) {
    if (this[manager.onboardingCompletionIdKey] == null) {
        this[manager.onboardingCompletionIdKey] = java.util.UUID.randomUUID().toString()
    }
}
