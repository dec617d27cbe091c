package com.velrefen.draletra.dataStore

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// DataStore name & instance
private val Context.dataStore by preferencesDataStore(name = "settings")

class DataStoreManagerImpl(private val context: Context) {

    // Edits the preferences off the calling thread
    private suspend inline fun editPreferences(
        crossinline transform: suspend (MutablePreferences) -> Unit
    ): Preferences = withContext(Dispatchers.IO) {
        // DataStore edit applies the transform as one atomic read-modify-write, so concurrent
        // saves do not drop each other's keys.
        context.dataStore.edit { prefs -> transform(prefs) }
    }

    // Save first session added flag
    suspend fun saveFirstSessionAdded() {
        // Only ever sets true here.
        editPreferences { prefs -> prefs[firstSessionAddedKey] = true }
    }

    // Save the countdown timer end time
    suspend fun saveCountDownTimerEndTime(endTime: Long) {
        editPreferences { prefs -> prefs[countdownTimerEndTimeKey] = endTime }
    }

    // Save the time the daily goal was last shown
    suspend fun saveDailyGoalShownTime(timeMillis: Long) {
        editPreferences { prefs -> prefs[dailyGoalShownTimeKey] = timeMillis }
    }

    suspend fun saveDefaultMaxBooks(maxBooks: Int) {
        editPreferences { prefs -> prefs[defaultMaxBooksKey] = maxBooks }
    }

    suspend fun saveConfirmedLibraryUploadTime(libraryId: String, time: Long) {
        // The raw library id is the key name, so each library keeps one stored time in the shared
        // settings store and a later save replaces it.
        editPreferences { prefs -> prefs[longPreferencesKey(libraryId)] = time }
    }
}
