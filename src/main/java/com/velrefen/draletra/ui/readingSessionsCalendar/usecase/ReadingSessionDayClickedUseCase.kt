package com.velrefen.draletra.ui.readingSessionsCalendar.usecase

import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.today
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayDialogType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarItemType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarSessionData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsInfoType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Turns a clicked calendar day into its details, or, for a day without books, into the
 * repair/freeze dialog data with the available diamonds.
 */
class ReadingSessionDayClickedUseCase(
    val fetchDayDetailsUseCase: FetchReadingSessionsDayDetailsUseCase,
    val storeRepository: StoreRepository,
    val coroutineDispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke(
        dayData: ReadingSessionsCalendarDayData,
        stats: ReadingSessionsCalendarSessionData?,
    ): ReadingSessionsDayDetailsInfoType = withContext(coroutineDispatcher) {
        val books = stats?.booksData.orEmpty().mapNotNull { it.book }
        if (books.isNotEmpty()) {
            ReadingSessionsDayDetailsInfoType.DayDetails(books.map { FetchReadingSessionsDayDetailsUseCase.fetchDayDetails(it, dayData.localDate) })
        } else {
            val dialogType = when (dayData.readingSessionsCalendarItemType) {
                ReadingSessionsCalendarItemType.REPAIR -> ReadingSessionsCalendarDayDialogType.REPAIRED
                ReadingSessionsCalendarItemType.FREEZE -> ReadingSessionsCalendarDayDialogType.FROZEN
                // Today and later days can be frozen, earlier ones repaired.
                else -> if (dayData.localDate >= today()) ReadingSessionsCalendarDayDialogType.FREEZE else ReadingSessionsCalendarDayDialogType.REPAIR
            }
            ReadingSessionsDayDetailsInfoType.NoSessions(dialogType, storeRepository.getStorePrefs().diamonds ?: 0, dayData.localDate)
        }
    }
}
