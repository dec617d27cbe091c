/*
 * One calendar day's display data: day labels as preformatted strings, with sessions and icon
 * optional.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.models

import androidx.annotation.Keep
import kotlinx.datetime.LocalDate

/**
 * Exempt from code shrinking, so the class and its members keep their names.
 */
@Keep
data class ReadingSessionsCalendarDayData(
    val shortDay: String,
    val dayOfMonth: String,
    val readingSessionsCalendarItemType: ReadingSessionsCalendarItemType,
    val localDate: LocalDate,
    val isToday: Boolean,
    val readingSessionsCalendarSessionData: ReadingSessionsCalendarSessionData?,
    val icon: Int?
)
