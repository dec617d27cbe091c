/*
 * Sealed, so a when over these events can be exhaustive; each subclass carries the single
 * ReadingSessionModel or BookModel it applies to.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.events

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel

sealed class ReadingSessionsDayDetailsUserEvent {
    data class ShareSession(val readingSession: ReadingSessionModel): ReadingSessionsDayDetailsUserEvent()
    data class ShareBook(val book: BookModel): ReadingSessionsDayDetailsUserEvent()
}
