/*
 * Builds the calendar's date bounds from today. Dates can be picked from 1 January 2010 to 31
 * December of next year, and the first view spans the current month from its first to its last
 * day.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.usecase

import com.velrefen.draletra.today
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDates
import java.util.Calendar
import kotlinx.datetime.LocalDate

object FetchReadingSessionsCalendarDatesUseCase {
    fun fetchDates(): ReadingSessionsCalendarDates =
        ReadingSessionsCalendarDates().apply {
            minLocalDate = LocalDate(2010, 1, 1)
            maxLocalDate = LocalDate(today().year + 1, 12, 31)
            startLocalDate = LocalDate(today().year, today().monthNumber, 1)
            endLocalDate =
                LocalDate(
                    today().year,
                    today().monthNumber,
                    today().let { today ->
                        // number of days in the current month
                        val calendar = Calendar.getInstance()
                        // Calendar months are zero-based, hence the minus one; for February 2024,
                        // getActualMaximum gives 29.
                        calendar.set(today.year, today.monthNumber - 1, today.dayOfMonth)
                        calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    }
                )
        }
}
