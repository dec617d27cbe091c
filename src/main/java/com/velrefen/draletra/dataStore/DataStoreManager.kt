package com.velrefen.draletra.dataStore

import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus

/**
 * Every member is suspend and must be called from a coroutine. Read methods return Any?, so each
 * caller has to check the runtime type and handle null itself.
 */
interface DataStoreManager {
    suspend fun saveTimestamp(timestamp: Long)

    suspend fun saveTheme(theme: String)

    suspend fun readSettings(): Any?

    suspend fun readTheme(): Any?

    suspend fun readFilter(): Any?

    suspend fun readKeepScreenOn(): Any?

    suspend fun readReadingGoal(): Any?

    suspend fun readLastReadBookId(): Any?

    suspend fun readReminderTime(): Any?

    suspend fun readShelfOrder(): Any?

    suspend fun readIsPremium(): Any?

    suspend fun readTimestamp(): Any?

    suspend fun saveAuthenticationStatus(status: BooksImportAuthenticationStatus)

    suspend fun readShelfLayout(): Any?

    suspend fun readTimerState(): Any?

    suspend fun readLibraryPath(): Any?

    suspend fun saveLastEmail(email: String)

    /**
     * saveInt, saveLong and saveBoolean take only a value with no key. In contrast,
     * saveLongPreference and readLongPreference are paired by key.
     */
    suspend fun saveInt(value: Int)

    suspend fun saveKindleEmail(email: String)

    suspend fun readTutorialShown(): Any?

    suspend fun saveUserName(name: String)

    suspend fun saveLanguage(language: String)

    suspend fun readSyncEnabled(): Any?

    suspend fun saveLong(value: Long)

    suspend fun saveFilter(filter: String)

    suspend fun readFontSize(): Any?

    suspend fun saveBoolean(value: Boolean)

    suspend fun readSortOrder(): Any?

    suspend fun loadKindleCredentials(): Any?

    suspend fun saveLibraryPath(path: String)

    suspend fun readFenleTra(): Any?

    suspend fun saveLongPreference(key: String, value: Long)

    suspend fun readLastEmail(): Any?

    suspend fun readOnboardingShown(): Any?

    suspend fun readUserName(): Any?

    suspend fun readWidgetState(): Any?

    suspend fun setKeepScreenOn(keepScreenOn: Boolean)

    suspend fun saveCurrentBookId(bookId: Long)

    suspend fun readViewMode(): Any?

    suspend fun saveIntPreference(value: Int)

    suspend fun readLastSyncTime(): Any?

    suspend fun readGoodReadsLastSyncTime(): Any?

    suspend fun readPurchaseState(): Any?

    suspend fun saveIntSetting(value: Int)

    /**
     * This is the counterpart of saveAuthenticationStatus, but the value comes back as Any? rather
     * than BooksImportAuthenticationStatus.
     */
    suspend fun readAuthenticationStatus(): Any?

    suspend fun updateLastRead(startedAt: Long)

    suspend fun saveWorkerTimestamp(timestamp: Long)

    suspend fun readOnboardingStep(): Any?

    suspend fun readCurrentBookId(): Any?

    suspend fun readKindleGlobalScanned(): Any?

    suspend fun readSyncTime(): Any?

    suspend fun readLongPreference(key: String): Any?

    suspend fun readIsKindleImportFinished(): Any?

    suspend fun readKindleAuthenticationStatus(): Any?

    suspend fun readLibraryView(): Any?

    suspend fun readAppOpenCount(): Any?

    suspend fun readReviewPromptShown(): Any?

    suspend fun readNotificationsEnabled(): Any?

    suspend fun readLong(): Any?

    suspend fun readDailyGoal(): Any?

    suspend fun readWeeklyGoal(): Any?

    suspend fun readYearlyGoal(): Any?

    suspend fun readSessionEndState(): Any?

    suspend fun saveGoodReadsUserId(userId: String)

    /**
     * This is kept apart from saveAuthenticationStatus. Its reader is
     * readKindleAuthenticationStatus.
     */
    suspend fun saveKindleAuthenticationStatus(status: BooksImportAuthenticationStatus)
}
