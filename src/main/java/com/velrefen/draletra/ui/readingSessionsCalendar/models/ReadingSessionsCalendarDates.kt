/*
 * Mutable holder for four optional calendar bounds, each null until it is assigned; equality
 * compares their current values.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.models

import kotlinx.datetime.LocalDate

data class ReadingSessionsCalendarDates (
     var minLocalDate: LocalDate? = null,
     var maxLocalDate: LocalDate? = null,
     var startLocalDate: LocalDate? = null,
     var endLocalDate: LocalDate? = null
)
