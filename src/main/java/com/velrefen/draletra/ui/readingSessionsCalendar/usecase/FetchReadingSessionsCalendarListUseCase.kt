/*
 * Collects every book's reading sessions into a map keyed by each session's local start date, kept
 * within an optional inclusive range, and turns one date's entries into calendar day data. The
 * fetch runs on the injected dispatcher and rebuilds the map from getAllBooks on every call.
 * dayData marks a day BOOK when it has entries, flags today, lists the day's sessions and keeps
 * one entry per book local id.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.usecase

import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.today
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarBookSessionData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarItemType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarSessionData
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class FetchReadingSessionsCalendarListUseCase(
    val bookRepository: BookRepository,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Either bound may be null to leave that side open; dates without sessions get no key in the
     * returned HashMap.
     */
    suspend fun fetchReadingSessionsCalendarData(
        startDate: LocalDate?,
        endDate: LocalDate?
    ) = withContext(dispatcher) {
        val calendarData = HashMap<LocalDate, List<ReadingSessionsCalendarBookSessionData>>()
        // A session with no start date is placed at the epoch instant, converted to the system
        // time zone.
        bookRepository.getAllBooks().forEach { book ->
            book.sessionList.forEach { session ->
                val date = Instant.fromEpochMilliseconds(session.startDate ?: 0L)
                    .toLocalDateTime(TimeZone.currentSystemDefault()).date
                // only sessions that start inside the requested range
                if ((startDate == null || date >= startDate) && (endDate == null || date <= endDate)) {
                    // Appends to the date's list and sorts again so that entries whose book
                    // finished on that date come first. The sort is stable, so the other entries
                    // keep their insertion order.
                    calendarData[date] =
                        (calendarData[date].orEmpty() + ReadingSessionsCalendarBookSessionData(
                            book = book,
                            readingSession = session,
                            isDalmeFen = book.finishLocalDate == date
                        )).sortedByDescending { it.isDalmeFen }
                }
            }
        }
        calendarData
    }

    /** The calendar's day from [fetchReadingSessionsCalendarData]'s books of that [date]. */
    fun dayData(date: LocalDate, booksData: List<ReadingSessionsCalendarBookSessionData>) = ReadingSessionsCalendarDayData(
        date.dayOfWeek.name.take(3).lowercase().replaceFirstChar { it.uppercase(Locale.ROOT) }, date.dayOfMonth.toString(),
        if (booksData.isEmpty()) ReadingSessionsCalendarItemType.EMPTY else ReadingSessionsCalendarItemType.BOOK, date, date == today(),
        if (booksData.isEmpty()) null else ReadingSessionsCalendarSessionData(ArrayList(booksData.mapNotNull { it.readingSession }), booksData.distinctBy { it.book?.localId }), null
    )
}
