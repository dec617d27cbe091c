/*
 * Sets the was-reading flag to false so the next session start begins a new session.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.readingSessionEndedEdit(manager: DataStoreManagerImpl) {
    this[manager.wasUserReadingKey] = false
}
