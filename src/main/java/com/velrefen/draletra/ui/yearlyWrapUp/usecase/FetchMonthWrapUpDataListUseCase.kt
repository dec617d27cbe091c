package com.velrefen.draletra.ui.yearlyWrapUp.usecase

import android.content.Context
import android.os.Build
import app.wrapup.MonthWrapUpDaysBuilder
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.yearlyWrapUp.models.MonthWrapUpData
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher

class FetchMonthWrapUpDataListUseCase(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * One month of finished books as the wrap-up grid: a cell per day (its books or none), laid
     * out in weeks by [buildMonthWeeks].
     */
    fun buildMonthData(yearText: String?, monthNumber: Int?, books: ArrayList<BookModel>): ArrayList<MonthWrapUpData> =
        MonthWrapUpDaysBuilder(yearText, monthNumber, this, books).build()

    /**
     * Edits data in place: prepends blank cells for the first week, inserts a divider after each
     * full week, then puts the weekday header row at the front.
     */
    fun buildMonthWeeks(
        data: ArrayList<MonthWrapUpData>,
        currentMonthWeeks: String
    ) {
        val firstDayOfTheWeekLocale =
            Calendar.getInstance(Locale.getDefault()).firstDayOfWeek == Calendar.SUNDAY

        val weekdayLocale = if (firstDayOfTheWeekLocale) {
            "Sun"
        } else {
            "Mon"
        }

        // Turns input such as "MON" or "mon" into "Mon" so it matches the cases below; any other
        // string counts as a shift of 0.
        val currentWeekdayOutSidePlatform =
            currentMonthWeeks.lowercase()
                .replaceFirstChar { it.uppercase(Locale.ROOT) }
        val daysToShift = when (currentWeekdayOutSidePlatform) {
            "Sun" -> 0
            "Mon" -> 1
            "Tue" -> 2
            "Wed" -> 3
            "Thu" -> 4
            "Fri" -> 5
            "Sat" -> 6
            else -> 0
        }

        // Number of empty cells before the first day of the month; with weeks starting
        // on Monday, Sunday is the last column.
        val startIndex =
            if (weekdayLocale.equals("Sun", ignoreCase = true)) daysToShift
            else if (currentWeekdayOutSidePlatform == "Sun") 6
            else daysToShift - 1


        // Example: month starts on Wednesday, week starts Monday, so 3 - 1 = 2 blank cells.
        if (1 <= startIndex) for (i in 1..startIndex) {
            data.add(0, MonthWrapUpData.Empty)
        }

        // A divider after every full week row (7 cells plus the divider itself).
        val size = data.size
        val lastDays = size % 7
        var rows = size / 7

        // When the count is an exact multiple of 7, the last row gets no divider after it.
        if (lastDays == 0) rows--
        if (1 <= rows) for (i in 1..rows) {
            val step = 8
            // Each earlier divider moves later cells by one, so week i ends at 8i - 1. With 15
            // cells, dividers go at 7 and 15.
            data.add((i * step) - 1, MonthWrapUpData.Divider)
        }

        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION") context.resources.configuration.locale
        }

        // Weekday header row, ordered from the locale's first day of the week.
        val today = Calendar.getInstance(locale)
        val daysOfWeek: Array<String> =
            DateFormatSymbols(locale).getShortWeekdays()

        // The header is added after the dividers, so the divider positions do not count it.
        for (i in 0..6) {
            // Short weekday names use indexes 1 to 7, with Sunday at 1. If the week starts Monday
            // (2), i = 6 gives (6 + 1) % 7 + 1 = 1, Sunday.
            val value = daysOfWeek[(i + today.firstDayOfWeek - 1) % 7 + 1]
            data.add(
                i,
                MonthWrapUpData.ShortDay(shortDay = value)
            )
        }
    }
}
