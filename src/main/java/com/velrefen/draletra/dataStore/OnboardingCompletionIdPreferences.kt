/*
 * Runs the create-if-missing id edit in one DataStore edit and returns the resulting preferences.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.getOrCreateOnboardingCompletionIdPreferences() = 
    context.dataStore.edit { it.editOnboardingCompletionId(this) }
