package com.velrefen.draletra.ui.readingSessionsCalendar.usecase

import android.content.Context
import android.os.Build
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayType
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher

class FetchReadingSessionsCalendarDayTypeListUseCase(
    private val context: Context,
    val dispatcher: CoroutineDispatcher
) {

    /**
     * Builds one month's grid: seven weekday headers, leading Empty cells so day one lands in its
     * weekday column, then the days with a Divider after each seven cells. monthData must be
     * non-empty and in day order.
     */
    fun buildDayTypeList(monthData: List<ReadingSessionsCalendarDayData>): ArrayList<ReadingSessionsCalendarDayType> {
        val orderedMonthData = monthData.toMutableList()
        val dayTypeList = ArrayList<ReadingSessionsCalendarDayType>()
        dayTypeList.addAll(orderedMonthData.map {
            ReadingSessionsCalendarDayType.DayWithData(it)
        })
        val firstDayOfWeek = Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek()
        // Only Sunday-first and Monday-first weeks are handled; any other first weekday is treated
        // as Monday.
        val firstDayOfWeekName = if (firstDayOfWeek == Calendar.SUNDAY) "Sun" else "Mon"
        val currentFirstDayOfWeekName = orderedMonthData[0].shortDay
            .lowercase(Locale.ROOT)
            .replaceFirstChar { it.uppercase(Locale.ROOT) }
        // A month starting on Wednesday gets 3 blanks with Sunday first and 2 with Monday first;
        // unrecognised names get none.
        val numberOfElementsToAdd = when (currentFirstDayOfWeekName) {
            "Mon" -> if (firstDayOfWeekName.equals("Sun", ignoreCase = true)) 1 else 0
            "Tue" -> if (firstDayOfWeekName.equals("Sun", ignoreCase = true)) 2 else 1
            "Wed" -> if (firstDayOfWeekName.equals("Sun", ignoreCase = true)) 3 else 2
            "Thu" -> if (firstDayOfWeekName.equals("Sun", ignoreCase = true)) 4 else 3
            "Fri" -> if (firstDayOfWeekName.equals("Sun", ignoreCase = true)) 5 else 4
            "Sat" -> if (firstDayOfWeekName.equals("Sun", ignoreCase = true)) 6 else 5
            "Sun" -> if (firstDayOfWeekName.equals("Sun", ignoreCase = true)) 0 else 6
            else -> 0
        }
        (1..numberOfElementsToAdd).forEach { _ ->
            dayTypeList.add(0, ReadingSessionsCalendarDayType.Empty)
        }
        // Dividers go between weeks, never after the last: 35 cells give 4, 36 give 5. The offset
        // of index skips dividers already inserted, giving positions 7, 15, 23…
        val weeksToAdd =
            dayTypeList.size / 7 - (if (dayTypeList.size % 7 == 0) 1 else 0)
        (1..weeksToAdd).forEachIndexed { index, _ ->
            dayTypeList.add(
                (index + 1) * 7 + index,
                ReadingSessionsCalendarDayType.Divider
            )
        }

        // Header names use the resource configuration locale; getLocales() exists only from API
        // 24.
        val deviceLocale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.getLocales().get(0)
            } else {
                @Suppress("DEPRECATION") context.resources.configuration.locale
            }

        val calendar: Calendar = Calendar.getInstance(deviceLocale)

        val firstWeekday = calendar.firstDayOfWeek
        // shortWeekdays is 1-based like Calendar.SUNDAY..SATURDAY. With Monday first (2), index 6
        // gives 7 % 7 + 1 = 1, Sunday.
        val dayNames: Array<String> = DateFormatSymbols(deviceLocale).shortWeekdays

        (0..6).forEach { index ->
            val indexToAdd = index + firstWeekday - 1
            // Inserted at the front, so headers take cells 0–6 before the blanks and days.
            dayTypeList.add(
                index,
                ReadingSessionsCalendarDayType.ShortDay(dayNames[indexToAdd % 7 + 1])
            )
        }

        return dayTypeList
    }
}
