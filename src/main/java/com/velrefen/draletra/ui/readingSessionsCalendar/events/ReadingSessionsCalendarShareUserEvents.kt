package com.velrefen.draletra.ui.readingSessionsCalendar.events

/**
 * Reading Session Calendar share button user click events
 */
enum class ReadingSessionsCalendarShareUserEvents {
    /**
     * "Share" button clicked
     */
    SHARE,

    /**
     * "Share in Instagram" button clicked
     */
    SHARE_INSTAGRAM
}
