package com.velrefen.draletra.ui.readingSessionsCalendar.models

/**
 * Defines the types of view for the reading session day details list
 */
enum class ReadingSessionsDayDetailsItemViewType {

    /**
     * Item showing when the first session of the day started
     */
    STARTED,

    /**
     * Item showing the book the reading session was for
     */
    BOOK,

    /**
     * Item showing a reading session
     */
    SESSION
}
