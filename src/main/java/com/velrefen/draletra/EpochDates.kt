package com.velrefen.draletra

import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

/** The system-zone date of an epoch-millis instant (as [millisToLocalDate]). */
fun Long.epochMillisToLocalDate(): LocalDate = millisToLocalDate(this)
fun Long.toLocalDate(): LocalDate = millisToLocalDate(this)

/** A duration in millis as "1h 2m 5s" ([formatDurationShort]). */
fun Long.formatDuration(): String = formatDurationShort(this)

/** This date (at its start, system zone) through [java.util.Date.formatDate]. */
fun LocalDate.formatDate(pattern: String = "MMMM dd, yyyy"): String = java.util.Date(localDateToEpochMillis()).formatDate(pattern)

/** Start of this date in the system zone, in epoch millis; [epochMillisToLocalDate] reads it back. */
fun LocalDate.localDateToEpochMillis(): Long =
    atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds()
