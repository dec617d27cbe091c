/*
 * Declares suspend operations for saving, loading, observing and deleting stored values. It holds
 * no state or logic, so all behaviour comes from the implementing class. Because every member is
 * suspend, calls must come from a coroutine or another suspend function. Several members return
 * Any?, so callers get no static type and must check or cast the results.
 */
package com.velrefen.draletra.dataStore

import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus

interface DataStoreManager {
    /**
     * Members that return nothing signal success only by returning; a failure can reach the caller
     * only as a thrown exception.
     */
    suspend fun saveImportSession()

    suspend fun loadTheme(): Boolean

    suspend fun saveTheme()

    suspend fun setBooleanFlag(enabled: Boolean)

    suspend fun insertShelf()

    suspend fun deleteShelf(): String

    suspend fun deleteAllBooks()

    suspend fun defaultGenresSaved(): Boolean

    suspend fun clearCache()

    suspend fun setKeepScreenOn(onboarded: Boolean)

    suspend fun loadSettings()

    /**
     * The Any? type permits null and any object, so the caller must type-check before using the
     * value.
     */
    suspend fun observeSettings(): Any?

    suspend fun saveSortOrder(sortOrder: String): Any?

    suspend fun loadSortOrder(): Any?

    suspend fun loadFontSize(): Any?

    suspend fun loadBooks()

    suspend fun clearSettings(): Any?

    suspend fun loadToken(): Any?

    suspend fun observeLibrary(): Any?

    suspend fun loadLibraryPath()

    suspend fun updateShelf(): Any?

    suspend fun deleteBook(): Any?

    suspend fun saveLibraryPath(bookId: String)

    suspend fun saveIntPreference(count: Int)

    suspend fun saveReadingSession(): Any?

    suspend fun deleteItem(): Any?

    suspend fun saveGoodReadsState(): Any?

    suspend fun saveKindleState(): Any?

    suspend fun saveImportState(): Any?

    suspend fun saveCover(): Any?

    suspend fun deleteNote(): Any?

    suspend fun saveStringWithProvider(libraryView: String)

    suspend fun saveFilter(): Any?

    suspend fun deleteKindleState(): Any?

    suspend fun saveNote(): Any?

    suspend fun readStringPreference(username: String)

    suspend fun updateLastRead(time: Long)

    suspend fun saveReadingTutorialShown()

    /**
     * This is the only member here with two parameters, a String and a Long, so callers must pass
     * them in that order.
     */
    suspend fun saveLong(value: String, time: Long)

    suspend fun clearAuthentication(): Any?

    suspend fun saveLongPreference(time: Long)

    suspend fun saveMonthlyGoalId(monthlyGoalId: String)

    suspend fun updateBookProgress(millis: Long)

    suspend fun saveString(value: String)

    suspend fun saveKindleCredentials(syncTime: String)

    suspend fun saveGaldeFenDay(day: Int)

    suspend fun saveGoodReadsCredentials(syncTime: String)

    suspend fun saveTimestamp(runTime: Long)

    /**
     * This and observeAuthenticationStatus are the only members that take a non-primitive,
     * non-String parameter, a BooksImportAuthenticationStatus from the import presentation models.
     */
    suspend fun saveAuthenticationStatus(status: BooksImportAuthenticationStatus)

    suspend fun readLastEmail(helpChoices: String)

    suspend fun saveBookmark(): Any?

    suspend fun saveBookList(): Any?

    suspend fun resetDefaults()

    suspend fun getSettings(): Any?

    suspend fun saveBookDetails(): Any?

    suspend fun saveReadingProgress(): Any?

    suspend fun loadHarness(): Any?

    suspend fun runInTransaction(): Any?

    suspend fun loadUser(): Any?

    suspend fun getAllBooks()

    suspend fun getBookById(id: Long)

    /**
     * This and deleteNotes return a Boolean, unlike the other delete members, which return Unit,
     * String or Any?.
     */
    suspend fun deleteNoteList(): Boolean

    suspend fun saveInt(maxBooks: Int)

    suspend fun observeAuthenticationStatus(status: BooksImportAuthenticationStatus)

    suspend fun observeBooks()

    suspend fun deleteNotes(): Boolean

    suspend fun userOnboarded(onboarded: Boolean)

    suspend fun wasMigrationDone()

    /** True until the onboarding has been completed (nothing stored yet counts as first launch). */
    suspend fun isFirstLaunch(): Boolean

    /** True while the base collections still have to be added and synced. */
    suspend fun shouldSyncCollections(): Boolean

    /** True while the account sync is paused (nothing stored counts as not paused). */
    suspend fun isSyncPaused(): Boolean

    /** The stored import/export data ("" when none is stored). */
    suspend fun getImportExportData(): String
}
