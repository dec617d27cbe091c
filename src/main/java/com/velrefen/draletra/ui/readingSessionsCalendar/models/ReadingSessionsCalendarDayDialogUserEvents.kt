package com.velrefen.draletra.ui.readingSessionsCalendar.models

/**
 * Defines all the possible user events on the calendar day dialog
 */
enum class ReadingSessionsCalendarDayDialogUserEvents {

    /**
     * REPAIR case when dialog button "Repair" is clicked
     */
    REPAIR,

    /**
     * FREEZE case when dialog button "Freeze" is clicked
     */
    FREEZE
}
