/*
 * Declares the two analytics hooks: calendar opened and calendar shared.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.analytics

interface ReadingSessionsCalendarAnalytics {
    fun openCalendar()
    fun shareCalendar()
}
