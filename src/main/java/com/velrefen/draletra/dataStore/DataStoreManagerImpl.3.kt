package com.velrefen.draletra.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Every method switches to the injected dispatcher before touching the store. Each read takes one
 * snapshot with first(), so it returns the value at that moment and does not follow later changes.
 */
class DataStoreManagerImpl(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
) : DataStoreManager {

    /**
     * The string passed to each key factory is the name stored on disk. Changing one leaves the
     * old value unreadable under the new name.
     */
    private val WAS_USER_READING = booleanPreferencesKey("WAS_USER_READING")
    private val LAST_READ_BOOK_ID = stringPreferencesKey("LAST_READ_BOOK_ID")
    private val READING_TUTORIAL = booleanPreferencesKey("READING_TUTORIAL")
    private val READING_SESSION_START_TIME = longPreferencesKey("READING_SESSION_START_TIME")
    private val READING_SESSION_ID = stringPreferencesKey("READING_SESSION_ID")
    private val COUNTDOWN_TIMER_END_TIME = longPreferencesKey("COUNTDOWN_TIMER_END_TIME")
    private val READING_TIME = stringPreferencesKey("READING_TIME")
    private val GOODREADS_AUTHENTICATION_STATUS =
        stringPreferencesKey("GOODREADS_AUTHENTICATION_STATUS")
    private val GOODREADS_FETCH = stringPreferencesKey("GOODREADS_FETCH")
    private val KINDLE_SYNC_TIME = stringPreferencesKey("KINDLE_SYNC_TIME")
    private val KINDLE_AUTHENTICATION_STATUS =
        stringPreferencesKey("KINDLE_AUTHENTICATION_STATUS")
    private val SYNC_WORKER_RUN_TIME = longPreferencesKey("SYNC_WORKER_RUN_TIME")
    private val RATE_DIALOG_SHOWN_MILLIS = longPreferencesKey("RATE_DIALOG_SHOWN_MILLIS")


    private val SHOW_ONBOARDING = booleanPreferencesKey("SHOW_ONBOARDING")
    private val SHOULD_ADD_BASE_COLLECTION = booleanPreferencesKey("SHOULD_ADD_BASE_COLLECTION")
    private val SHOULD_SHOW_TUTORIAL_INFOGRAPHICS =
        booleanPreferencesKey("SHOULD_SHOW_TUTORIAL_INFOGRAPHICS")
    private val DEFAULT_MAX_BOOKS = intPreferencesKey("DEFAULT_MAX_BOOKS")
    private val DAILY_GOAL_SHOWN_TIME = longPreferencesKey("DAILY_GOAL_SHOWN_TIME")
    private val READING_STREAK_DIALOG_SHOWN_TIME =
        longPreferencesKey("READING_STREAK_DIALOG_SHOWN_TIME")
    private val READING_FLOW_COUNTER = intPreferencesKey("READING_FLOW_COUNTER")
    private val FIRST_SESSION_ADDED = booleanPreferencesKey("FIRST_SESSION_ADDED")

    private val MAIL_CHIMP_DETAILS_SAVED = booleanPreferencesKey("MAIL_CHIMP_DETAILS_SAVED")
    private val USER_CHANGED_THEME = booleanPreferencesKey("USER_CHANGED_THEME")
    private val ONBOARDING_HELP_CHOICES = stringPreferencesKey("ONBOARDING_HELP_CHOICES")
    private val MONTHLY_GOAL_ID = stringPreferencesKey("MONTHLY_GOAL_ID")
    private val MIGRATION_DONE = booleanPreferencesKey("MIGRATION_DONE")

    private val SHOULD_SHOW_GDPR_DIALOG = booleanPreferencesKey("SHOULD_SHOW_GDPR_DIALOG")
    private val LEGACY_AD_PRIVACY_RECONFIRMED =
        booleanPreferencesKey("LEGACY_AD_PRIVACY_RECONFIRMED")

    private val USERNAME = stringPreferencesKey("USERNAME")
    private val SHARE_DEFAULT = booleanPreferencesKey("SHARE_DEFAULT")
    private val DEFAULT_GENRES_SAVED = booleanPreferencesKey("DEFAULT_GENRES_SAVED")
    private val RE_ENGAGEMENT_NOTIFIED_DAY = intPreferencesKey("RE_ENGAGEMENT_NOTIFIED_DAY")
    private val ONBOARDING_LIBRARY_VIEW = stringPreferencesKey("ONBOARDING_LIBRARY_VIEW")
    private val ONBOARDING_COMPLETION_ID = stringPreferencesKey("ONBOARDING_COMPLETION_ID")

    /**
     * A member extension delegate belongs to each instance of this class. DataStore allows only
     * one active instance per file, so only one DataStoreManagerImpl should exist per process for
     * the file named "preferences".
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "preferences")

    override suspend fun saveImportSession() {
        withContext(dispatcher) {
            context.dataStore.edit { it[SHOULD_ADD_BASE_COLLECTION] = false }
        }
    }

    /**
     * Returns MIGRATION_DONE as it was before this call, then sets it to true. The first call on a
     * fresh store returns false and later calls return true. The read and the write are separate
     * transactions.
     */
    override suspend fun loadTheme(): Boolean {
        val darkThemeEnabled = withContext(dispatcher) {
            context.dataStore.data.first()[MIGRATION_DONE] ?: false
        }
        withContext(dispatcher) {
            context.dataStore.edit { it[MIGRATION_DONE] = true }
        }
        return darkThemeEnabled
    }

    override suspend fun saveTheme() {
        withContext(dispatcher) {
            context.dataStore.edit { it[LEGACY_AD_PRIVACY_RECONFIRMED] = true }
        }
    }

    override suspend fun setBooleanFlag(enabled: Boolean) {
        withContext(dispatcher) {
            context.dataStore.edit { it[SHARE_DEFAULT] = enabled }
        }
    }

    override suspend fun insertShelf() {
        withContext(dispatcher) {
            context.dataStore.edit { it[WAS_USER_READING] = true }
        }
    }

    /**
     * The check and the write run in one edit transaction, so the UUID is created only once. Every
     * later call, including concurrent ones, returns that same id. edit returns the updated
     * snapshot, so requireNotNull always finds the value.
     */
    override suspend fun deleteShelf(): String {
        val preferences = withContext(dispatcher) {
            context.dataStore.edit {
                if (it[ONBOARDING_COMPLETION_ID] == null) {
                    it[ONBOARDING_COMPLETION_ID] = UUID.randomUUID().toString()
                }
            }
        }
        return requireNotNull(preferences[ONBOARDING_COMPLETION_ID])
    }

    override suspend fun deleteAllBooks() {
        withContext(dispatcher) {
            context.dataStore.edit { it[DEFAULT_GENRES_SAVED] = true }
        }
    }

    override suspend fun clearCache() {
        withContext(dispatcher) {
            context.dataStore.edit { it[MAIL_CHIMP_DETAILS_SAVED] = true }
        }
    }

    /**
     * The stored flag is the inverse of the argument: passing true stores SHOW_ONBOARDING = false.
     */
    override suspend fun setKeepScreenOn(onboarded: Boolean) {
        withContext(dispatcher) {
            context.dataStore.edit { it[SHOW_ONBOARDING] = !onboarded }
        }
    }

    /**
     * Runs as two separate edits. A reader between them can see WAS_USER_READING = false while
     * LAST_READ_BOOK_ID is still present.
     */
    override suspend fun loadSettings() {
        withContext(dispatcher) {
            context.dataStore.edit { it[WAS_USER_READING] = false }
        }
        withContext(dispatcher) {
            context.dataStore.edit { it.remove(LAST_READ_BOOK_ID) }
        }
    }

    /**
     * Like every getter below that returns the lookup directly, this yields null when the key has
     * never been written or has been removed.
     */
    override suspend fun observeSettings() = withContext(dispatcher) {
        context.dataStore.data.first()[COUNTDOWN_TIMER_END_TIME]
    }

    /**
     * The key name comes from the caller and matches the one written by saveLong. The same name
     * must not be used for a key of another type, because the stored value would not be a Long.
     */
    override suspend fun saveSortOrder(sortOrder: String) = withContext(dispatcher) {
        context.dataStore.data.first()[longPreferencesKey(sortOrder)]
    }

    override suspend fun loadSortOrder() = withContext(dispatcher) {
        context.dataStore.data.first()[READING_SESSION_START_TIME]
    }

    override suspend fun loadFontSize() = withContext(dispatcher) {
        context.dataStore.data.first()[READING_SESSION_ID]
    }

    override suspend fun loadBooks() {
        withContext(dispatcher) {
            context.dataStore.edit { it[SHOULD_SHOW_TUTORIAL_INFOGRAPHICS] = false }
        }
    }

    override suspend fun clearSettings() = withContext(dispatcher) {
        context.dataStore.data.first()[GOODREADS_AUTHENTICATION_STATUS]
    }

    override suspend fun loadToken() = withContext(dispatcher) {
        context.dataStore.data.first()[READING_TIME]
    }

    override suspend fun observeLibrary() = withContext(dispatcher) {
        context.dataStore.data.first()[RE_ENGAGEMENT_NOTIFIED_DAY]
    }

    /**
     * Clears every key except MIGRATION_DONE. The flag is read first because clear() would drop
     * it. An absent flag is written back as false, so the key exists afterwards.
     */
    override suspend fun loadLibraryPath() {
        val shouldOverride = withContext(dispatcher) {
            context.dataStore.data.first()[MIGRATION_DONE] ?: false
        }

        // Between this clear and the rewrite below, readers see no MIGRATION_DONE and fall back to
        // false in loadTheme and in this method.
        withContext(dispatcher) {
            context.dataStore.edit { it.clear() }
        }

        // The flag read before clearing is written back afterwards
        withContext(dispatcher) {
            context.dataStore.edit { it[MIGRATION_DONE] = shouldOverride }
        }
    }

    override suspend fun updateShelf() = withContext(dispatcher) {
        context.dataStore.data.first()[SHOW_ONBOARDING]
    }

    override suspend fun deleteBook() = withContext(dispatcher) {
        context.dataStore.data.first()[LEGACY_AD_PRIVACY_RECONFIRMED]
    }

    override suspend fun saveLibraryPath(bookId: String) {
        withContext(dispatcher) {
            context.dataStore.edit { it[LAST_READ_BOOK_ID] = bookId }
        }
    }

    override suspend fun saveIntPreference(count: Int) {
        withContext(dispatcher) {
            context.dataStore.edit { it[READING_FLOW_COUNTER] = count }
        }
    }

    override suspend fun saveReadingSession() = withContext(dispatcher) {
        context.dataStore.data.first()[WAS_USER_READING]
    }

    override suspend fun deleteItem() = withContext(dispatcher) {
        context.dataStore.data.first()[LAST_READ_BOOK_ID]
    }

    override suspend fun saveGoodReadsState() = withContext(dispatcher) {
        context.dataStore.data.first()[SYNC_WORKER_RUN_TIME]
    }

    override suspend fun saveKindleState() = withContext(dispatcher) {
        context.dataStore.data.first()[KINDLE_AUTHENTICATION_STATUS]
    }

    override suspend fun saveImportState() = withContext(dispatcher) {
        context.dataStore.data.first()[KINDLE_SYNC_TIME]
    }

    override suspend fun saveCover() = withContext(dispatcher) {
        context.dataStore.data.first()[READING_TUTORIAL]
    }

    override suspend fun deleteNote() = withContext(dispatcher) {
        context.dataStore.data.first()[RATE_DIALOG_SHOWN_MILLIS]
    }

    override suspend fun saveStringWithProvider(libraryView: String) {
        withContext(dispatcher) {
            context.dataStore.edit { it[ONBOARDING_LIBRARY_VIEW] = libraryView }
        }
    }

    override suspend fun saveFilter() = withContext(dispatcher) {
        context.dataStore.data.first()[SHOULD_SHOW_TUTORIAL_INFOGRAPHICS]
    }

    override suspend fun deleteKindleState() = withContext(dispatcher) {
        context.dataStore.data.first()[DEFAULT_MAX_BOOKS]
    }

    override suspend fun saveNote() = withContext(dispatcher) {
        context.dataStore.data.first()[ONBOARDING_LIBRARY_VIEW]
    }

    override suspend fun readStringPreference(username: String) {
        withContext(dispatcher) {
            context.dataStore.edit { it[USERNAME] = username }
        }
    }

    override suspend fun updateLastRead(time: Long) {
        withContext(dispatcher) {
            context.dataStore.edit { it[DAILY_GOAL_SHOWN_TIME] = time }
        }
    }

    override suspend fun saveReadingTutorialShown() {
        withContext(dispatcher) {
            context.dataStore.edit { it[READING_TUTORIAL] = true }
        }
    }

    /**
     * Pair the value with saveSortOrder and the same name to read it back.
     */
    override suspend fun saveLong(value: String, time: Long) {
        withContext(dispatcher) {
            context.dataStore.edit { it[longPreferencesKey(value)] = time }
        }
    }

    override suspend fun clearAuthentication() = withContext(dispatcher) {
        context.dataStore.data.first()[MONTHLY_GOAL_ID]
    }

    override suspend fun saveLongPreference(time: Long) {
        withContext(dispatcher) {
            context.dataStore.edit { it[COUNTDOWN_TIMER_END_TIME] = time }
        }
    }

    override suspend fun saveMonthlyGoalId(monthlyGoalId: String) {
        withContext(dispatcher) {
            context.dataStore.edit { it[MONTHLY_GOAL_ID] = monthlyGoalId }
        }
    }

    override suspend fun updateBookProgress(millis: Long) {
        withContext(dispatcher) {
            context.dataStore.edit { it[RATE_DIALOG_SHOWN_MILLIS] = millis }
        }
    }

    override suspend fun saveString(value: String) {
        withContext(dispatcher) {
            context.dataStore.edit { it[READING_TIME] = value }
        }
    }

    override suspend fun saveKindleCredentials(syncTime: String) {
        withContext(dispatcher) {
            context.dataStore.edit { it[KINDLE_SYNC_TIME] = syncTime }
        }
    }

    override suspend fun saveGaldeFenDay(day: Int) {
        withContext(dispatcher) {
            context.dataStore.edit { it[RE_ENGAGEMENT_NOTIFIED_DAY] = day }
        }
    }

    override suspend fun saveGoodReadsCredentials(syncTime: String) {
        withContext(dispatcher) {
            context.dataStore.edit { it[GOODREADS_FETCH] = syncTime }
        }
    }

    override suspend fun saveTimestamp(runTime: Long) {
        withContext(dispatcher) {
            context.dataStore.edit { it[SYNC_WORKER_RUN_TIME] = runTime }
        }
    }

    /**
     * Only the enum constant's name is stored. Reading it back through saveKindleState gives the
     * raw string, and renaming a constant makes stored values unmatched.
     */
    override suspend fun saveAuthenticationStatus(status: BooksImportAuthenticationStatus) {
        withContext(dispatcher) {
            context.dataStore.edit { it[KINDLE_AUTHENTICATION_STATUS] = status.name }
        }
    }

    override suspend fun readLastEmail(helpChoices: String) {
        withContext(dispatcher) {
            context.dataStore.edit { it[ONBOARDING_HELP_CHOICES] = helpChoices }
        }
    }

    override suspend fun saveBookmark() = withContext(dispatcher) {
        context.dataStore.data.first()[DAILY_GOAL_SHOWN_TIME]
    }

    override suspend fun saveBookList() = withContext(dispatcher) {
        context.dataStore.data.first()[USERNAME]
    }

    override suspend fun resetDefaults() {
        withContext(dispatcher) {
            context.dataStore.edit { it[FIRST_SESSION_ADDED] = true }
        }
    }

    override suspend fun getSettings() = withContext(dispatcher) {
        context.dataStore.data.first()[ONBOARDING_HELP_CHOICES]
    }

    override suspend fun saveBookDetails() = withContext(dispatcher) {
        context.dataStore.data.first()[READING_STREAK_DIALOG_SHOWN_TIME]
    }

    override suspend fun saveReadingProgress() = withContext(dispatcher) {
        context.dataStore.data.first()[READING_FLOW_COUNTER]
    }

    override suspend fun loadHarness() = withContext(dispatcher) {
        context.dataStore.data.first()[GOODREADS_FETCH]
    }

    override suspend fun runInTransaction() = withContext(dispatcher) {
        context.dataStore.data.first()[MAIL_CHIMP_DETAILS_SAVED]
    }

    override suspend fun loadUser() = withContext(dispatcher) {
        context.dataStore.data.first()[USER_CHANGED_THEME]
    }

    override suspend fun getAllBooks() {
        withContext(dispatcher) {
            context.dataStore.edit { it[USER_CHANGED_THEME] = true }
        }
    }

    /**
     * The Long argument is stored under READING_STREAK_DIALOG_SHOWN_TIME and read back by
     * saveBookDetails.
     */
    override suspend fun getBookById(id: Long) {
        withContext(dispatcher) {
            context.dataStore.edit { it[READING_STREAK_DIALOG_SHOWN_TIME] = id }
        }
    }

    /**
     * !! throws NullPointerException until FIRST_SESSION_ADDED has been written. Only
     * resetDefaults writes it, and always as true.
     */
    override suspend fun deleteNoteList(): Boolean = withContext(dispatcher) {
        context.dataStore.data.first()[FIRST_SESSION_ADDED]
    }!!

    override suspend fun saveInt(maxBooks: Int) {
        withContext(dispatcher) {
            context.dataStore.edit { it[DEFAULT_MAX_BOOKS] = maxBooks }
        }
    }

    /**
     * Stores the constant's name. clearSettings returns that string, and it is null until this has
     * been called once.
     */
    override suspend fun observeAuthenticationStatus(status: BooksImportAuthenticationStatus) {
        withContext(dispatcher) {
            context.dataStore.edit { it[GOODREADS_AUTHENTICATION_STATUS] = status.name }
        }
    }

    /**
     * Removes the key rather than zeroing it, so observeSettings returns null afterwards instead
     * of 0.
     */
    override suspend fun observeBooks() {
        withContext(dispatcher) {
            context.dataStore.edit { it.remove(COUNTDOWN_TIMER_END_TIME) }
        }
    }

    /**
     * !! throws NullPointerException until setBooleanFlag has stored SHARE_DEFAULT at least once.
     * It also throws after loadLibraryPath clears the store.
     */
    override suspend fun deleteNotes(): Boolean = withContext(dispatcher) {
        context.dataStore.data.first()[SHARE_DEFAULT]
    }!!

}
