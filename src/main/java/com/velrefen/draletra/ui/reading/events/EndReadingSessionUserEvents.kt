/*
 * The three choices the end-session dialog can report, and only saving carries a page count.
 */
package com.velrefen.draletra.ui.reading.events

sealed class EndReadingSessionUserEvents {
    data object Dismiss : EndReadingSessionUserEvents()
    data object DontSaveSession : EndReadingSessionUserEvents()
    data class SaveSession(val pagesRead: Int) : EndReadingSessionUserEvents()
}
