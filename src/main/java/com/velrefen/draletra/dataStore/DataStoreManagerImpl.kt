/*
 * Persists small app settings and flags in one Preferences DataStore file and exposes each one as
 * a suspend read or write. Every setting has a typed key held as a field, and many writers pair
 * with one reader over the same key, so a value one method stores comes back through another, as
 * with saveLongPreference and observeSettings. Most calls switch to the injected dispatcher and
 * then run either one edit transaction or take the current snapshot with data.first(). Reads
 * without a default return null for keys never written. After loadLibraryPath, that holds for
 * every key except migrationDoneKey.
 */
package com.velrefen.draletra.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Takes the context that owns the store and the dispatcher that most withContext calls below
 * switch to. editPreferences uses Dispatchers.IO instead, and userOnboarded and wasMigrationDone
 * do not switch at all.
 */
class DataStoreManagerImpl(
    val context: Context,
    private val dispatcher: CoroutineDispatcher,
) : DataStoreManager {

    /**
     * The key strings are what gets persisted. Renaming a property keeps stored values, but
     * changing a string leaves the value under the old name unread.
     */
    val wasUserReadingKey = booleanPreferencesKey("WAS_USER_READING")
    val lastReadBookIdKey = stringPreferencesKey("LAST_READ_BOOK_ID")
    val readingTutorialKey = booleanPreferencesKey("READING_TUTORIAL")
    val readingSessionStartTimeKey = longPreferencesKey("READING_SESSION_START_TIME")
    val readingSessionIdKey = stringPreferencesKey("READING_SESSION_ID")
    val countdownTimerEndTimeKey = longPreferencesKey("COUNTDOWN_TIMER_END_TIME")
    val readingTimeKey = stringPreferencesKey("READING_TIME")
    val goodreadsAuthenticationStatusKey =
        stringPreferencesKey("GOODREADS_AUTHENTICATION_STATUS")
    val goodreadsFetchKey = stringPreferencesKey("GOODREADS_FETCH")
    val kindleSyncTimeKey = stringPreferencesKey("KINDLE_SYNC_TIME")
    val kindleAuthenticationStatusKey =
        stringPreferencesKey("KINDLE_AUTHENTICATION_STATUS")
    val syncWorkerRunTimeKey = longPreferencesKey("SYNC_WORKER_RUN_TIME")
    val rateDialogShownMillisKey = longPreferencesKey("RATE_DIALOG_SHOWN_MILLIS")


    val showOnboardingKey = booleanPreferencesKey("SHOW_ONBOARDING")
    val shouldAddBaseCollectionKey = booleanPreferencesKey("SHOULD_ADD_BASE_COLLECTION")
    val shouldShowTutorialInfographicsKey =
        booleanPreferencesKey("SHOULD_SHOW_TUTORIAL_INFOGRAPHICS")
    val defaultMaxBooksKey = intPreferencesKey("DEFAULT_MAX_BOOKS")
    val dailyGoalShownTimeKey = longPreferencesKey("DAILY_GOAL_SHOWN_TIME")
    val readingStreakDialogShownTimeKey =
        longPreferencesKey("READING_STREAK_DIALOG_SHOWN_TIME")
    val readingFlowCounterKey = intPreferencesKey("READING_FLOW_COUNTER")
    val firstSessionAddedKey = booleanPreferencesKey("FIRST_SESSION_ADDED")

    val mailChimpDetailsSavedKey = booleanPreferencesKey("MAIL_CHIMP_DETAILS_SAVED")
    val userChangedThemeKey = booleanPreferencesKey("USER_CHANGED_THEME")
    val onboardingHelpChoicesKey = stringPreferencesKey("ONBOARDING_HELP_CHOICES")
    val monthlyGoalIdKey = stringPreferencesKey("MONTHLY_GOAL_ID")
    val migrationDoneKey = booleanPreferencesKey("MIGRATION_DONE")

    val shouldShowGdprDialogKey = booleanPreferencesKey("SHOULD_SHOW_GDPR_DIALOG")
    val legacyAdPrivacyReconfirmedKey =
        booleanPreferencesKey("LEGACY_AD_PRIVACY_RECONFIRMED")

    val usernameKey = stringPreferencesKey("USERNAME")
    val shareDefaultKey = booleanPreferencesKey("SHARE_DEFAULT")
    val defaultGenresSavedKey = booleanPreferencesKey("DEFAULT_GENRES_SAVED")
    val galdeFenNotifiedDayKey = intPreferencesKey("RE_ENGAGEMENT_NOTIFIED_DAY")
    val onboardingLibraryViewKey = stringPreferencesKey("ONBOARDING_LIBRARY_VIEW")
    val onboardingCompletionIdKey = stringPreferencesKey("ONBOARDING_COMPLETION_ID")
    val fenleTraDialogShownTimeKey = longPreferencesKey("FENLE_TRA_DIALOG_SHOWN_TIME")
    val localeKey = booleanPreferencesKey("LOCALE")
    val balanceMessageNotifyKey = booleanPreferencesKey("BALANCE_MESSAGE_NOTIFY")
    val reEngagementUserReadingKey = booleanPreferencesKey("RE_ENGAGEMENT_USER_READING")

    /**
     * Member extension backed by preferencesDataStore, which creates the DataStore for the file
     * named preferences on first access and returns that same store on later accesses through this
     * instance. Every method reaches storage through it.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "preferences")

    override suspend fun saveImportSession() {
        withContext(dispatcher) {
            // After this, shouldSyncCollections returns false instead of its default true.
            context.dataStore.edit { it[shouldAddBaseCollectionKey] = false }
        }
    }

    /**
     * Returns migrationDoneKey as it was before this call, then sets it to true. The first call on a
     * fresh store returns false and later calls return true. The read and the write are separate
     * transactions.
     */
    override suspend fun loadTheme(): Boolean {
        val darkThemeEnabled = withContext(dispatcher) {
            context.dataStore.data.first()[migrationDoneKey] ?: false
        }
        withContext(dispatcher) {
            context.dataStore.edit { it[migrationDoneKey] = true }
        }
        return darkThemeEnabled
    }

    override suspend fun saveTheme() {
        withContext(dispatcher) {
            // Read back by deleteBook, which returns null rather than false until this has run.
            context.dataStore.edit { it[legacyAdPrivacyReconfirmedKey] = true }
        }
    }

    override suspend fun setBooleanFlag(enabled: Boolean) {
        withContext(dispatcher) {
            // Sets shareDefaultKey, the value deleteNotes returns.
            context.dataStore.edit { it[shareDefaultKey] = enabled }
        }
    }

    override suspend fun insertShelf() {
        withContext(dispatcher) {
            // Marks reading as in progress; loadSettings resets it to false, and
            // saveReadingSession reads it.
            context.dataStore.edit { it[wasUserReadingKey] = true }
        }
    }

    /**
     * Returns a stable random ID. The first call stores a UUID string, and later calls return that
     * same string because the edit writes only when the key is absent. After loadLibraryPath
     * clears the store, the next call creates a new ID.
     */
    override suspend fun deleteShelf(): String {
        val preferences = withContext(dispatcher) {
            context.dataStore.edit {
                if (it[onboardingCompletionIdKey] == null) {
                    it[onboardingCompletionIdKey] = UUID.randomUUID().toString()
                }
            }
        }
        // edit returns the snapshot after its transaction commits, so the key is present here
        // whether it was just created or was already stored.
        return requireNotNull(preferences[onboardingCompletionIdKey])
    }

    override suspend fun deleteAllBooks() {
        withContext(dispatcher) {
            context.dataStore.edit { it[defaultGenresSavedKey] = true }
        }
    }

    // Reads the flag deleteAllBooks sets once the default genres are saved.
    override suspend fun defaultGenresSaved() = withContext(dispatcher) {
        context.dataStore.data.first()[defaultGenresSavedKey] ?: false
    }

    override suspend fun clearCache() {
        withContext(dispatcher) {
            // Read back by runInTransaction, which returns null rather than false until this runs.
            context.dataStore.edit { it[mailChimpDetailsSavedKey] = true }
        }
    }

    /**
     * The stored flag is the inverse of the argument: passing true stores showOnboardingKey = false.
     */
    override suspend fun setKeepScreenOn(onboarded: Boolean) {
        withContext(dispatcher) {
            context.dataStore.edit { it[showOnboardingKey] = !onboarded }
        }
    }

    /**
     * Runs as two separate edits. A reader between them can see wasUserReadingKey = false while
     * lastReadBookIdKey is still present.
     */
    override suspend fun loadSettings() {
        withContext(dispatcher) {
            context.dataStore.edit { it[wasUserReadingKey] = false }
        }
        withContext(dispatcher) {
            context.dataStore.edit { it.remove(lastReadBookIdKey) }
        }
    }

    /**
     * Returns the end time saved by saveLongPreference or saveCountDownTimerEndTime, or null when
     * none was saved or observeBooks removed it.
     */
    override suspend fun observeSettings() = withContext(dispatcher) {
        context.dataStore.data.first()[countdownTimerEndTimeKey]
    }

    /**
     * Reads a long under a key named by the argument, the counterpart of saveLong. For example,
     * saveLong("x", 5) followed by saveSortOrder("x") returns 5, and a name never saved yields
     * null.
     */
    override suspend fun saveSortOrder(sortOrder: String) = withContext(dispatcher) {
        context.dataStore.data.first()[longPreferencesKey(sortOrder)]
    }

    /**
     * Returns the session start time, or null while the key is absent.
     */
    override suspend fun loadSortOrder() = withContext(dispatcher) {
        context.dataStore.data.first()[readingSessionStartTimeKey]
    }

    override suspend fun loadFontSize() = withContext(dispatcher) {
        context.dataStore.data.first()[readingSessionIdKey]
    }

    override suspend fun loadBooks() {
        withContext(dispatcher) {
            // Stores false; saveFilter returns null before this runs, not a default value.
            context.dataStore.edit { it[shouldShowTutorialInfographicsKey] = false }
        }
    }

    /**
     * Returns the constant name that observeAuthenticationStatus stored, as a raw String rather
     * than the enum.
     */
    override suspend fun clearSettings() = withContext(dispatcher) {
        context.dataStore.data.first()[goodreadsAuthenticationStatusKey]
    }

    override suspend fun loadToken() = withContext(dispatcher) {
        context.dataStore.data.first()[readingTimeKey]
    }

    override suspend fun observeLibrary() = withContext(dispatcher) {
        // Returns the day saved by saveGaldeFenDay, or null.
        context.dataStore.data.first()[galdeFenNotifiedDayKey]
    }

    /**
     * Clears every key except migrationDoneKey. The flag is read first because clear() would drop
     * it. An absent flag is written back as false, so the key exists afterwards.
     */
    override suspend fun loadLibraryPath() {
        val shouldOverride = withContext(dispatcher) {
            context.dataStore.data.first()[migrationDoneKey] ?: false
        }

        // Between this clear and the rewrite below, readers see no migrationDoneKey and fall back to
        // false in loadTheme and in this method.
        withContext(dispatcher) {
            context.dataStore.edit { it.clear() }
        }

        // The flag read before clearing is written back afterwards
        withContext(dispatcher) {
            context.dataStore.edit { it[migrationDoneKey] = shouldOverride }
        }
    }

    /**
     * Nullable view of showOnboardingKey. isFirstLaunch reads the same key but treats absence as
     * true.
     */
    override suspend fun updateShelf() = withContext(dispatcher) {
        context.dataStore.data.first()[showOnboardingKey]
    }

    override suspend fun deleteBook() = withContext(dispatcher) {
        context.dataStore.data.first()[legacyAdPrivacyReconfirmedKey]
    }

    override suspend fun saveLibraryPath(bookId: String) {
        withContext(dispatcher) {
            // Sets the ID that deleteItem returns until loadSettings removes it.
            context.dataStore.edit { it[lastReadBookIdKey] = bookId }
        }
    }

    override suspend fun saveIntPreference(count: Int) {
        withContext(dispatcher) {
            // Read back by saveReadingProgress.
            context.dataStore.edit { it[readingFlowCounterKey] = count }
        }
    }

    /**
     * Returns null until insertShelf or loadSettings has written the flag.
     */
    override suspend fun saveReadingSession() = withContext(dispatcher) {
        context.dataStore.data.first()[wasUserReadingKey]
    }

    override suspend fun deleteItem() = withContext(dispatcher) {
        context.dataStore.data.first()[lastReadBookIdKey]
    }

    /**
     * Returns the run time stored by saveTimestamp.
     */
    override suspend fun saveGoodReadsState() = withContext(dispatcher) {
        context.dataStore.data.first()[syncWorkerRunTimeKey]
    }

    /**
     * Returns the constant name written by saveAuthenticationStatus, not the enum itself.
     */
    override suspend fun saveKindleState() = withContext(dispatcher) {
        context.dataStore.data.first()[kindleAuthenticationStatusKey]
    }

    /**
     * Reads the string that saveKindleCredentials stores.
     */
    override suspend fun saveImportState() = withContext(dispatcher) {
        context.dataStore.data.first()[kindleSyncTimeKey]
    }

    /**
     * True after saveReadingTutorialShown, null before.
     */
    override suspend fun saveCover() = withContext(dispatcher) {
        context.dataStore.data.first()[readingTutorialKey]
    }

    override suspend fun deleteNote() = withContext(dispatcher) {
        context.dataStore.data.first()[rateDialogShownMillisKey]
    }

    override suspend fun saveStringWithProvider(libraryView: String) {
        withContext(dispatcher) {
            context.dataStore.edit { it[onboardingLibraryViewKey] = libraryView }
        }
    }

    /**
     * False after loadBooks, null before.
     */
    override suspend fun saveFilter() = withContext(dispatcher) {
        context.dataStore.data.first()[shouldShowTutorialInfographicsKey]
    }

    /**
     * Returns the value from saveInt or saveDefaultMaxBooks, which write the same key, so
     * whichever ran last wins.
     */
    override suspend fun deleteKindleState() = withContext(dispatcher) {
        context.dataStore.data.first()[defaultMaxBooksKey]
    }

    /**
     * Returns the view string that saveStringWithProvider stored.
     */
    override suspend fun saveNote() = withContext(dispatcher) {
        context.dataStore.data.first()[onboardingLibraryViewKey]
    }

    override suspend fun readStringPreference(username: String) {
        withContext(dispatcher) {
            // Stores the argument as the username that saveBookList returns.
            context.dataStore.edit { it[usernameKey] = username }
        }
    }

    /**
     * Writes the key that saveBookmark reads; saveDailyGoalShownTime writes it too.
     */
    override suspend fun updateLastRead(time: Long) {
        withContext(dispatcher) {
            context.dataStore.edit { it[dailyGoalShownTimeKey] = time }
        }
    }

    override suspend fun saveReadingTutorialShown() {
        withContext(dispatcher) {
            context.dataStore.edit { it[readingTutorialKey] = true }
        }
    }

    /**
     * Writes a long under a key built from the argument, so any string becomes its own preference,
     * and saveSortOrder reads that same name. Saving again under a name overwrites the earlier
     * time.
     */
    override suspend fun saveLong(value: String, time: Long) {
        withContext(dispatcher) {
            context.dataStore.edit { it[longPreferencesKey(value)] = time }
        }
    }

    /**
     * Returns the ID saved by saveMonthlyGoalId.
     */
    override suspend fun clearAuthentication() = withContext(dispatcher) {
        context.dataStore.data.first()[monthlyGoalIdKey]
    }

    override suspend fun saveLongPreference(time: Long) {
        withContext(dispatcher) {
            context.dataStore.edit { it[countdownTimerEndTimeKey] = time }
        }
    }

    override suspend fun saveMonthlyGoalId(monthlyGoalId: String) {
        withContext(dispatcher) {
            context.dataStore.edit { it[monthlyGoalIdKey] = monthlyGoalId }
        }
    }

    /**
     * Read back by deleteNote.
     */
    override suspend fun updateBookProgress(millis: Long) {
        withContext(dispatcher) {
            context.dataStore.edit { it[rateDialogShownMillisKey] = millis }
        }
    }

    /**
     * Stored as a String and returned unchanged by loadToken.
     */
    override suspend fun saveString(value: String) {
        withContext(dispatcher) {
            context.dataStore.edit { it[readingTimeKey] = value }
        }
    }

    override suspend fun saveKindleCredentials(syncTime: String) {
        withContext(dispatcher) {
            context.dataStore.edit { it[kindleSyncTimeKey] = syncTime }
        }
    }

    override suspend fun saveGaldeFenDay(day: Int) {
        withContext(dispatcher) {
            context.dataStore.edit { it[galdeFenNotifiedDayKey] = day }
        }
    }

    /**
     * Read back by loadHarness.
     */
    override suspend fun saveGoodReadsCredentials(syncTime: String) {
        withContext(dispatcher) {
            context.dataStore.edit { it[goodreadsFetchKey] = syncTime }
        }
    }

    /**
     * Read back by saveGoodReadsState.
     */
    override suspend fun saveTimestamp(runTime: Long) {
        withContext(dispatcher) {
            context.dataStore.edit { it[syncWorkerRunTimeKey] = runTime }
        }
    }

    /**
     * Only the constant's name is stored, so saveKindleState yields a String. Renaming a constant
     * changes what later saves write but leaves already stored names as they were.
     */
    override suspend fun saveAuthenticationStatus(status: BooksImportAuthenticationStatus) {
        withContext(dispatcher) {
            context.dataStore.edit { it[kindleAuthenticationStatusKey] = status.name }
        }
    }

    /**
     * Read back by getSettings.
     */
    override suspend fun readLastEmail(helpChoices: String) {
        withContext(dispatcher) {
            context.dataStore.edit { it[onboardingHelpChoicesKey] = helpChoices }
        }
    }

    /**
     * Returns the time from updateLastRead or saveDailyGoalShownTime, whichever ran last.
     */
    override suspend fun saveBookmark() = withContext(dispatcher) {
        context.dataStore.data.first()[dailyGoalShownTimeKey]
    }

    override suspend fun saveBookList() = withContext(dispatcher) {
        context.dataStore.data.first()[usernameKey]
    }

    /**
     * Writes true, as saveFirstSessionAdded also does; once either has run, deleteNoteList returns
     * true instead of throwing.
     */
    override suspend fun resetDefaults() {
        withContext(dispatcher) {
            context.dataStore.edit { it[firstSessionAddedKey] = true }
        }
    }

    override suspend fun getSettings() = withContext(dispatcher) {
        context.dataStore.data.first()[onboardingHelpChoicesKey]
    }

    /**
     * Reads the value that getBookById stored.
     */
    override suspend fun saveBookDetails() = withContext(dispatcher) {
        context.dataStore.data.first()[readingStreakDialogShownTimeKey]
    }

    override suspend fun saveReadingProgress() = withContext(dispatcher) {
        context.dataStore.data.first()[readingFlowCounterKey]
    }

    override suspend fun loadHarness() = withContext(dispatcher) {
        context.dataStore.data.first()[goodreadsFetchKey]
    }

    /**
     * True after clearCache, null before.
     */
    override suspend fun runInTransaction() = withContext(dispatcher) {
        context.dataStore.data.first()[mailChimpDetailsSavedKey]
    }

    /**
     * True after getAllBooks, null before.
     */
    override suspend fun loadUser() = withContext(dispatcher) {
        context.dataStore.data.first()[userChangedThemeKey]
    }

    override suspend fun getAllBooks() {
        withContext(dispatcher) {
            context.dataStore.edit { it[userChangedThemeKey] = true }
        }
    }

    /**
     * The Long argument is stored under readingStreakDialogShownTimeKey and read back by
     * saveBookDetails.
     */
    override suspend fun getBookById(id: Long) {
        withContext(dispatcher) {
            context.dataStore.edit { it[readingStreakDialogShownTimeKey] = id }
        }
    }

    /**
     * !! throws NullPointerException until firstSessionAddedKey has been written. Only
     * resetDefaults writes it, and always as true.
     */
    override suspend fun deleteNoteList(): Boolean = withContext(dispatcher) {
        context.dataStore.data.first()[firstSessionAddedKey]
    }!!

    override suspend fun saveInt(maxBooks: Int) {
        withContext(dispatcher) {
            context.dataStore.edit { it[defaultMaxBooksKey] = maxBooks }
        }
    }

    /**
     * Writes the Goodreads key that clearSettings reads, while saveAuthenticationStatus writes the
     * Kindle key. Both store only the constant name.
     */
    override suspend fun observeAuthenticationStatus(status: BooksImportAuthenticationStatus) {
        withContext(dispatcher) {
            context.dataStore.edit { it[goodreadsAuthenticationStatusKey] = status.name }
        }
    }

    override suspend fun observeBooks() {
        withContext(dispatcher) {
            // Removes the key rather than storing a value, so observeSettings returns null
            // afterwards.
            context.dataStore.edit { it.remove(countdownTimerEndTimeKey) }
        }
    }

    /**
     * !! throws NullPointerException until setBooleanFlag has stored shareDefaultKey at least once.
     * It also throws after loadLibraryPath clears the store.
     */
    override suspend fun deleteNotes(): Boolean = withContext(dispatcher) {
        context.dataStore.data.first()[shareDefaultKey]
    }!!

    /**
     * Runs edit on the caller's coroutine context, unlike setKeepScreenOn, which switches to
     * dispatcher first. Both store the same inverted value.
     */
    override suspend fun userOnboarded(onboarded: Boolean) {
        // The stored flag tells whether onboarding still has to be shown
        context.dataStore.edit {
            it[showOnboardingKey] = !onboarded
        }
    }

    /**
     * Sets the flag that loadTheme reports on its next call and that loadLibraryPath carries
     * across a clear. Like userOnboarded, it does not switch dispatcher.
     */
    override suspend fun wasMigrationDone() {
        context.dataStore.edit {
            it[migrationDoneKey] = true
        }
    }

    /**
     * Defaults to true on a fresh store or after loadLibraryPath, so onboarding counts as pending
     * until userOnboarded or setKeepScreenOn writes the key.
     */
    override suspend fun isFirstLaunch(): Boolean = withContext(dispatcher) {
        context.dataStore.data.first()[showOnboardingKey] ?: true
    }

    /**
     * Defaults to true until saveImportSession stores false.
     */
    override suspend fun shouldSyncCollections(): Boolean = withContext(dispatcher) {
        context.dataStore.data.first()[shouldAddBaseCollectionKey] ?: true
    }

    override suspend fun isSyncPaused(): Boolean = withContext(dispatcher) {
        // The key is built inline from its name. Preference keys with equal names are equal, so
        // this matches any boolean key named SYNC_PAUSED. An absent value reads as false.
        context.dataStore.data.first()[booleanPreferencesKey("SYNC_PAUSED")] ?: false
    }

    override suspend fun getImportExportData(): String = withContext(dispatcher) {
        // An absent value reads as an empty string rather than null.
        context.dataStore.data.first()[stringPreferencesKey("IMPORT_EXPORT_DATA")] ?: ""
    }

    // Edits the preferences off the calling thread
    private suspend inline fun editPreferences(
        crossinline transform: suspend (MutablePreferences) -> Unit
    ): Preferences = withContext(Dispatchers.IO) {
        // crossinline is required because transform is invoked inside edit's lambda rather than
        // directly. The returned Preferences is the snapshot after the commit, and the callers
        // below discard it.
        context.dataStore.edit { prefs -> transform(prefs) }
    }

    // Save first session added flag
    suspend fun saveFirstSessionAdded() {
        // Writes the same key as resetDefaults, so either call makes deleteNoteList return true.
        editPreferences { prefs -> prefs[firstSessionAddedKey] = true }
    }

    // Save the countdown timer end time
    suspend fun saveCountDownTimerEndTime(endTime: Long) {
        // Writes the same key as saveLongPreference; the later call wins, and observeSettings
        // returns it.
        editPreferences { prefs -> prefs[countdownTimerEndTimeKey] = endTime }
    }

    // Save the time the daily goal was last shown
    suspend fun saveDailyGoalShownTime(timeMillis: Long) {
        editPreferences { prefs -> prefs[dailyGoalShownTimeKey] = timeMillis }
    }

    /**
     * Writes the key that deleteKindleState reads, as saveInt does.
     */
    suspend fun saveDefaultMaxBooks(maxBooks: Int) {
        editPreferences { prefs -> prefs[defaultMaxBooksKey] = maxBooks }
    }

    /**
     * The extension runs inside editPreferences' single edit transaction, so its changes commit
     * together or not at all.
     */
    suspend fun saveConfirmedLibraryUploadTime(libraryId: String, time: Long) {
        // One stored time per library (CONFIRMED_LIBRARY_UPLOAD_TIME_<id>); a later save replaces it.
        editPreferences { prefs -> prefs.saveConfirmedLibraryUploadTimeEdit(libraryId, time) }
    }
}
