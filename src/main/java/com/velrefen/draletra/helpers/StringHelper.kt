/*
 * Turns dates and millisecond durations into display text using the default locale. Every method
 * catches any formatting exception and returns an empty string instead.
 */
package com.velrefen.draletra.helpers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StringHelper {

    fun formatDateRange(start: Date?, end: Date?): String {
        return try {
            val format = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
            "${format.format(start)} - ${format.format(end)}"
        } catch (e: Exception) { "" }
    }

    fun formatDateTime(date: Date?): String {
        return try {
            "${SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(date)} at ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)}"
        } catch (e: Exception) { "" }
    }

    fun formatShortDate(date: Date?): String {
        return try {
            SimpleDateFormat("dd MMM", Locale.getDefault()).format(date)
        } catch (e: Exception) { "" }
    }

    /**
     * millSecs is an absolute epoch time. The time left until it is formatted; a time already past
     * gives "Ended", and exactly now gives an empty string.
     */
    fun formatCountdown(millSecs: Long?, shortFmt: Boolean = false): String {
        if (millSecs != null) {
            try {
                val remaining = millSecs - Date().time
                return when {
                    remaining > 0L -> formatDuration(remaining, shortFmt)
                    remaining < 0L -> "Ended"
                    else -> ""
                }
            } catch (e: Exception) {
            }
        }
        return ""
    }

    /**
     * Splits the value into days, hours, minutes and seconds, and adds only the non-zero units
     * above seconds. For example, 90,061,000 ms is 1 day, 1 h, 1 m and 1 s, which gives "1d 1h 1m
     * 1s".
     */
    fun formatDuration(millSecs: Long, shortFmt: Boolean): String {
        return try {
            var str = ""
            val secs = ((millSecs / 1000) % 60).toInt()
            val mins = ((millSecs / (1000 * 60)) % 60).toInt()
            val hrs  = ((millSecs / (1000 * 60 * 60)) % 24).toInt()
            val days = (millSecs / (1000 * 60 * 60 * 24)).toInt()
            if (days > 0) str += "${days}d"
            if (hrs > 0)  str += " ${hrs}h"
            if (mins > 0) str += " ${mins}m"
            // The short form leaves out seconds entirely.
            if (!shortFmt) str += " ${secs}s"
            str
        } catch (e: Exception) { "" }
    }

    companion object
}
