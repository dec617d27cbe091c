/*
 * Parcelable bounds and mutable current selection for a month-year picker, passable through
 * Android bundles.
 */
package com.velrefen.draletra.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class MonthYearDatePickerDates(
    val minYear: Int,
    val minMonth: Int,
    val maxYear: Int,
    val maxMonth: Int,
    var selectedYear: Int,
    var selectedMonth: Int,
) : Parcelable
