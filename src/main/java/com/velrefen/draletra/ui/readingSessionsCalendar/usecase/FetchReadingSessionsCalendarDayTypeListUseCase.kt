/*
 * Turns one month of day data into the flat cell list that a seven-column grid renders. Each day
 * becomes a DayWithData cell. Empty cells then pad the front so the first day sits under its
 * weekday, Divider cells go between week rows, and seven ShortDay headers go first. The device
 * locale decides both the starting weekday and the header labels.
 */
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
     * The first element must be the month's first shown day, because its weekday sets the padding;
     * an empty list throws at the index lookup.
     */
    fun buildDayTypeList(monthData: List<ReadingSessionsCalendarDayData>): ArrayList<ReadingSessionsCalendarDayType> {
        val orderedMonthData = monthData.toMutableList()
        val dayTypeList = ArrayList<ReadingSessionsCalendarDayType>()
        dayTypeList.addAll(orderedMonthData.map {
            ReadingSessionsCalendarDayType.DayWithData(it)
        })
        // Header names and the first weekday use the resource configuration locale; getLocales()
        // exists only from API 24.
        val deviceLocale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.getLocales().get(0)
            } else {
                @Suppress("DEPRECATION") context.resources.configuration.locale
            }
        val firstDayOfWeek = Calendar.getInstance(deviceLocale).getFirstDayOfWeek()
        // Blanks are counted from the locale's actual first weekday, whichever day it is.
        val firstDayOfWeekName = if (firstDayOfWeek == Calendar.SUNDAY) "Sun" else "Mon"
        // dayData builds shortDay from the weekday enum name, for example "WED"; this turns it
        // into "Wed" to match the cases below.
        val currentFirstDayOfWeekName = orderedMonthData[0].shortDay
            .lowercase(Locale.ROOT)
            .replaceFirstChar { it.uppercase(Locale.ROOT) }
        // Counts the days between the locale's first weekday and this day. A month starting
        // Wednesday gets (4 − 2 + 7) % 7 = 2 blanks when weeks start Monday, and 3 when they start
        // Sunday; an unknown name gets none.
        val numberOfElementsToAdd = when (currentFirstDayOfWeekName) {
            "Mon" -> (Calendar.MONDAY - firstDayOfWeek + 7) % 7
            "Tue" -> (Calendar.TUESDAY - firstDayOfWeek + 7) % 7
            "Wed" -> (Calendar.WEDNESDAY - firstDayOfWeek + 7) % 7
            "Thu" -> (Calendar.THURSDAY - firstDayOfWeek + 7) % 7
            "Fri" -> (Calendar.FRIDAY - firstDayOfWeek + 7) % 7
            "Sat" -> (Calendar.SATURDAY - firstDayOfWeek + 7) % 7
            "Sun" -> (Calendar.SUNDAY - firstDayOfWeek + 7) % 7
            else -> 0
        }
        (1..numberOfElementsToAdd).forEach { _ ->
            dayTypeList.add(0, ReadingSessionsCalendarDayType.Empty)
        }
        // Adds one divider per boundary between rows: 33 cells give 33 / 7 = 4, and 35 give 5 − 1
        // = 4, so no divider follows a full last row. Each insert index skips the dividers already
        // placed, giving positions 7, 15, 23 and so on.
        val weeksToAdd =
            dayTypeList.size / 7 - (if (dayTypeList.size % 7 == 0) 1 else 0)
        (1..weeksToAdd).forEachIndexed { index, _ ->
            dayTypeList.add(
                (index + 1) * 7 + index,
                ReadingSessionsCalendarDayType.Divider
            )
        }

        val calendar: Calendar = Calendar.getInstance(deviceLocale)

        // shortWeekdays is indexed by Calendar constants 1 (Sunday) to 7 (Saturday) and leaves
        // slot 0 unused. The modulo wraps past Saturday, so with a Monday start, index 6 maps to 7
        // % 7 + 1 = 1, which is Sunday.
        val firstWeekday = calendar.firstDayOfWeek
        val dayNames: Array<String> = DateFormatSymbols(deviceLocale).shortWeekdays

        (0..6).forEach { index ->
            val indexToAdd = index + firstWeekday - 1
            // Inserting at the loop index keeps the headers in weekday order, ahead of all padding
            // and days.
            dayTypeList.add(
                index,
                ReadingSessionsCalendarDayType.ShortDay(dayNames[indexToAdd % 7 + 1])
            )
        }

        return dayTypeList
    }
}
