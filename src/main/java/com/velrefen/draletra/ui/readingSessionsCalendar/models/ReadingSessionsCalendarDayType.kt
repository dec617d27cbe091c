/*
 * Four kinds of calendar cell: divider, weekday label, empty, or a day with data; an exhaustive
 * when needs all four branches.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.models

sealed class ReadingSessionsCalendarDayType {
    object Divider : ReadingSessionsCalendarDayType()
    data class ShortDay(val shortDay: String) : ReadingSessionsCalendarDayType()
    object Empty : ReadingSessionsCalendarDayType()
    data class DayWithData(val readingSessionsCalendarDayData: ReadingSessionsCalendarDayData) :
        ReadingSessionsCalendarDayType()
}
