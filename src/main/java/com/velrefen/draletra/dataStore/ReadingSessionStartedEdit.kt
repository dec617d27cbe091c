/*
 * Starts or resumes a reading session inside a preferences edit, choosing the case by the stored
 * was-reading flag.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.readingSessionStartedEdit(manager: DataStoreManagerImpl) {
    // A null or false flag means a new session: new start time, new id, and reading time reset to
    // zero.
    if (this[manager.wasUserReadingKey] != true) {
        this[manager.readingSessionStartTimeKey] = System.currentTimeMillis()
        this[manager.readingSessionIdKey] = java.util.UUID.randomUUID().toString()
        this[manager.readingTimeKey] = "00:00:00"
    } else {
        // Resuming keeps the stored values and only fills in a missing start time or id.
        if (this[manager.readingSessionStartTimeKey] == null) {
            this[manager.readingSessionStartTimeKey] = System.currentTimeMillis()
        }
        if (this[manager.readingSessionIdKey] == null) {
            this[manager.readingSessionIdKey] = java.util.UUID.randomUUID().toString()
        }
    }
    this[manager.wasUserReadingKey] = true
}
