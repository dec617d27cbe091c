package com.velrefen.draletra.ui.readingSessionsCalendar

import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.today
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarItemType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarSessionData
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarDatesUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarDayTypeListUseCase
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReadingSessionsCalendarMonthTest {

    /** April 2026 (starts on a Wednesday, 30 days), with sessions on the given days. */
    private fun april(readingDays: Set<Int>) = (0 until 30).map { offset ->
        val date = LocalDate(2026, 4, 1).plus(offset, DateTimeUnit.DAY)
        val read = date.dayOfMonth in readingDays
        ReadingSessionsCalendarDayData(
            shortDay = date.dayOfWeek.name.take(3),
            dayOfMonth = date.dayOfMonth.toString(),
            readingSessionsCalendarItemType = if (read) ReadingSessionsCalendarItemType.BOOK else ReadingSessionsCalendarItemType.EMPTY,
            localDate = date,
            isToday = false,
            readingSessionsCalendarSessionData = if (read) ReadingSessionsCalendarSessionData(arrayListOf(ReadingSessionModel()), emptyList()) else null,
            icon = null,
        )
    }

    @Test
    fun aMonthGridHasWeekdayHeadersLeadingBlanksItsDaysAndWeekDividers() {
        Locale.setDefault(Locale.US) // weeks start on Sunday
        val grid = FetchReadingSessionsCalendarDayTypeListUseCase(ApplicationProvider.getApplicationContext(), Dispatchers.Unconfined)
            .buildDayTypeList(april(setOf(3, 4, 20)))

        assertEquals(listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"),
            grid.take(7).map { (it as ReadingSessionsCalendarDayType.ShortDay).shortDay })
        // April 1st is a Wednesday: three blanks before it
        assertEquals(List(3) { ReadingSessionsCalendarDayType.Empty }, grid.subList(7, 10))
        val days = grid.filterIsInstance<ReadingSessionsCalendarDayType.DayWithData>().map { it.readingSessionsCalendarDayData }
        assertEquals(30, days.size)
        assertEquals(listOf(3, 4, 20), days.filter { it.readingSessionsCalendarSessionData != null }.map { it.localDate.dayOfMonth })
        // 33 cells make 5 rows, so 4 dividers between them
        assertEquals(4, grid.count { it == ReadingSessionsCalendarDayType.Divider })
        assertEquals(7 + 33 + 4, grid.size)
    }

    @Test
    fun theCalendarOpensOnTheWholeCurrentMonth() {
        val dates = FetchReadingSessionsCalendarDatesUseCase.fetchDates()
        val now = today()
        val firstOfNext = LocalDate(now.year, now.monthNumber, 1).plus(1, DateTimeUnit.MONTH)

        assertEquals(LocalDate(now.year, now.monthNumber, 1), dates.startLocalDate)
        assertEquals(firstOfNext.plus(-1, DateTimeUnit.DAY), dates.endLocalDate)
        assertEquals(LocalDate(2010, 1, 1), dates.minLocalDate)
        assertEquals(LocalDate(now.year + 1, 12, 31), dates.maxLocalDate)
    }
}
