/*
 * Writes false under innerManager's infographics key, clearing that show flag in one atomic edit
 * that returns the saved preferences.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun DataStoreManagerImpl.tutorialInfographicsShowedEdit(
    innerManager: DataStoreManagerImpl,
): Preferences =
    context.dataStore.edit { dataStore ->
        dataStore[innerManager.shouldShowTutorialInfographicsKey] = false
    }
