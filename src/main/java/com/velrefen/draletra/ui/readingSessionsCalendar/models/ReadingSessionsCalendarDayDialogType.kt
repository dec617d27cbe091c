package com.velrefen.draletra.ui.readingSessionsCalendar.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Defines the type of RepairFreeze
 */
@Parcelize
enum class ReadingSessionsCalendarDayDialogType : Parcelable {

    /**
     * Freeze type
     */
    FREEZE,

    /**
     * Repair type
     */
    REPAIR,

    /**
     * Frozen Day type
     */
    FROZEN,

    /**
     * Repaired Day type
     */
    REPAIRED
}
