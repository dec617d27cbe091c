/*
 * User actions of this calendar view: a see-all request, or a tap on one day that carries that
 * day's data.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.events

import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData

sealed class ReadingSessions7DaysCalendarUserEvents {
    class SeeAll : ReadingSessions7DaysCalendarUserEvents()
    data class CalendarDayClicked(val readingSessionsCalendarDayData: ReadingSessionsCalendarDayData) :
        ReadingSessions7DaysCalendarUserEvents()
}
