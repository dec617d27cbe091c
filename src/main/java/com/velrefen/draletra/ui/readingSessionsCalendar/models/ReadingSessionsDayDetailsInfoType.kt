/*
 * Outcome for a day's details: no sessions, with a dialog type, diamond count and date, or a list
 * of detail view items.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.models

import kotlinx.datetime.LocalDate

sealed class ReadingSessionsDayDetailsInfoType {
    data class NoSessions(
        val dialogType: ReadingSessionsCalendarDayDialogType,
        val availableDiamonds: Int,
        val localDate: LocalDate
    ) : ReadingSessionsDayDetailsInfoType()

    data class DayDetails(val items: List<ReadingSessionsDayDetailsViewItem>) : ReadingSessionsDayDetailsInfoType()
}
