package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.Preferences

// Always throws; the data store is never touched.
suspend fun DataStoreManagerImpl.shouldShowGdprDialogEdit(): Preferences {
    // Callers get a NullPointerException instead of a Preferences snapshot.
    throw NullPointerException()
}
