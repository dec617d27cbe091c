package com.velrefen.draletra.ui.readingSessionsCalendar.usecase

import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.today
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayDialogType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarItemType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarSessionData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsInfoType
import app.draletra.tasks2.TaskSuspendLambda
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsViewItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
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
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(
        dayData: ReadingSessionsCalendarDayData,
        stats: ReadingSessionsCalendarSessionData?,
    ): ReadingSessionsDayDetailsInfoType = withContext(coroutineDispatcher) {
        val books = stats?.booksData.orEmpty().mapNotNull { it.book }
        if (books.isNotEmpty()) {
            // The day's rows (its sessions, a book started or finished that day, the header) come from the first commit's day-details body.
            ReadingSessionsDayDetailsInfoType.DayDetails(withContext(fetchDayDetailsUseCase.dispatcher,
                TaskSuspendLambda(dayData, fetchDayDetailsUseCase, null, 18) as suspend CoroutineScope.() -> List<ReadingSessionsDayDetailsViewItem>))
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
