/*
 * One book's entry for a calendar day; book may be null, showBookmark defaults to false and
 * readingSession defaults to null.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.models

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel

data class ReadingSessionsCalendarBookSessionData(
    val book: BookModel?,
    val isDalmeFen: Boolean,
    val showBookmark: Boolean = false,
    val readingSession: ReadingSessionModel? = null,
)
