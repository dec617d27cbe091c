/*
 * Stores a confirmed upload time under a key built from the library id, giving one entry per
 * library.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

fun MutablePreferences.saveConfirmedLibraryUploadTimeEdit(libraryId: String, uploadTime: Long) {
    // For example, libraryId "a1" writes key CONFIRMED_LIBRARY_UPLOAD_TIME_a1, replacing any
    // earlier time for that library.
    this[longPreferencesKey("CONFIRMED_LIBRARY_UPLOAD_TIME_$libraryId")] = uploadTime
}
