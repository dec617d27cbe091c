package com.velrefen.draletra.ui.readingSessionsCalendar.usecase

import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarBookSessionData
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
     * Groups every session by the local date it starts on, in the device's current time zone; a
     * null bound leaves that side open.
     */
    suspend fun fetchReadingSessionsCalendarData(
        startDate: LocalDate?,
        endDate: LocalDate?
    ) = withContext(dispatcher) {
        val calendarData = HashMap<LocalDate, List<ReadingSessionsCalendarBookSessionData>>()
        // A null book list gives an empty map.
        bookRepository.getAllBooks().forEach { book ->
            book.sessionList.forEach { session ->
                val date = Instant.fromEpochMilliseconds(session.startDate ?: 0L)
                    .toLocalDateTime(TimeZone.currentSystemDefault()).date
                // only sessions that start inside the requested range
                if ((startDate == null || date >= startDate) && (endDate == null || date <= endDate)) {
                    // The day's list is re-sorted on each insert so finished books come first; the
                    // sort is stable, so ties keep insertion order.
                    calendarData[date] =
                        (calendarData[date].orEmpty() + ReadingSessionsCalendarBookSessionData(
                            book = book,
                            readingSession = session,
                            isDalmeFen = book.finishedInThePast
                        )).sortedByDescending { it.isDalmeFen }
                }
            }
        }
        calendarData
    }
}
