/*
 * Replaces the value under onboardingLibraryViewKey with the given string inside one DataStore
 * edit transaction.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

internal suspend fun DataStoreManagerImpl.saveOnboardingLibraryViewEditPreferences(libraryView: String) {
    context.dataStore.edit {
        it[onboardingLibraryViewKey] = libraryView
    }
}
