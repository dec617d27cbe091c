package com.velrefen.draletra.ui.readingSessionsCalendar.models

/**
 * Defines a calendar item type
 */
enum class ReadingSessionsCalendarItemType {

    /**
     * For days with no sessions and not frozen/repaired
     */
    EMPTY,

    /**
     * For days with no sessions and repaired
     */
    REPAIR,

    /**
     * For days with no sessions and frozen
     */
    FREEZE,

    /**
     * For days with sessions
     */
    BOOK
}
