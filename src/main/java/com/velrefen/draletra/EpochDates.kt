package com.velrefen.draletra

import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

/** The system-zone date of an epoch-millis instant (as [millisToLocalDate]). */
fun Long.epochMillisToLocalDate(): LocalDate = millisToLocalDate(this)

/** Start of this date in the system zone, in epoch millis; [epochMillisToLocalDate] reads it back. */
fun LocalDate.localDateToEpochMillis(): Long =
    atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds()
