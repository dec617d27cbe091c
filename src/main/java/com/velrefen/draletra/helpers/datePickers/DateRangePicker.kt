package com.velrefen.draletra.helpers.datePickers

import android.content.Context
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.RangeDateSelector
import com.twodoor.draletra.R
import com.velrefen.draletra.showDialogFragment
import com.velrefen.draletra.todayInMillis
import com.velrefen.draletra.ui.mainActivity.MainActivity

/**
 * Shows a date range picker that lets the user select a start and an end date.
 * @param context Context It's used to get FragmentManager
 * @param title String It represents title of the Dialog
 * @param onDateRangeSelected Function2<Long?, Long?, Unit> receives the start and end dates
 * that the user selected
 * */
class DateRangePicker(
    val context: Context,
    title: String,
    val onDateRangeSelected: (Long?, Long?) -> Unit,
) {
    /**
     * The picker is shown as soon as this object is built. If context is not a MainActivity,
     * nothing is shown and the callback never runs.
     */
    init {
        val activity = context as? MainActivity
        activity?.let {
            val fragmentManager = it.supportFragmentManager ?: return@let

            // Get today's date
            val today = todayInMillis()

            // Disable future dates
            val constraints = CalendarConstraints.Builder()
                .setEnd(today)
                .setValidator(DateValidatorPointBackward.before(today))
                .build()

            // Build the range date picker
            val dateRangePicker = MaterialDatePicker.Builder
                .dateRangePicker()
                .setCalendarConstraints(constraints)
                .setTitleText(title)
                .setTheme(R.style.ThemeOverlay_App_DatePicker)
                .build()

            // Runs only on the positive button, so cancelling or dismissing the dialog never calls
            // onDateRangeSelected.
            dateRangePicker.addOnPositiveButtonClickListener {
                // The Material picker gives selections as UTC epoch milliseconds at midnight, and
                // either end may be null.
                val startDate = it.first
                val endDate = it.second
                onDateRangeSelected(startDate, endDate)
            }

            fragmentManager.showDialogFragment(dateRangePicker)
        }
    }
}
