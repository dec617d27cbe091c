/*
 * A day's reading sessions, typed as a mutable ArrayList, together with per-book entries.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.models

import com.velrefen.draletra.models.book.ReadingSessionModel

data class ReadingSessionsCalendarSessionData(
    val readingSessions: ArrayList<ReadingSessionModel>,
    val booksData: List<ReadingSessionsCalendarBookSessionData>
)
