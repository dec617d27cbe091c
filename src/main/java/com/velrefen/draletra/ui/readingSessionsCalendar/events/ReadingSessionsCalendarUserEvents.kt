/*
 * Month calendar user actions: step back, step forward, or jump to a given month and year.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.events

sealed class ReadingSessionsCalendarUserEvents {
    object PreviousMonth : ReadingSessionsCalendarUserEvents()
    object NextMonth : ReadingSessionsCalendarUserEvents()
    data class DateSelected(val month: Int, val year: Int) : ReadingSessionsCalendarUserEvents()
}
