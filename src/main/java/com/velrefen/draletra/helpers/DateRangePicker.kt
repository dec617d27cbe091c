/*
 * Shows a Material date range picker as soon as it is constructed and reports the chosen range as
 * local epoch milliseconds, from the first day's midnight to 23:59 of the last.
 */
package com.velrefen.draletra.helpers

import android.content.Context
import android.widget.Toast
import com.google.android.material.datepicker.MaterialDatePicker
import com.velrefen.draletra.R
import com.velrefen.draletra.ui.mainActivity.MainActivity
import java.util.Calendar
import java.util.TimeZone

class DateRangePicker(
    private val context: Context,
    private val title: String,
    private val onDatesSelected: (from: Long, to: Long) -> Unit
) {
    private fun createDateRangePicker(): Unit = run {
        // Without a MainActivity context there is no fragment manager, so nothing is shown.
        val fm = (context as? MainActivity)?.supportFragmentManager ?: return
            val picker = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText(title)
            .setTheme(R.style.MaterialCalendarCustomStyle)
            .build()
        picker.addOnPositiveButtonClickListener {
            val from = it.first ?: return@addOnPositiveButtonClickListener
            val to = it.second ?: return@addOnPositiveButtonClickListener
            // Equal bounds mean a single day was picked, which is rejected along with any earlier
            // end.
            if (from >= to) {
                Toast.makeText(context, R.string.min_range, Toast.LENGTH_SHORT).show()
                return@addOnPositiveButtonClickListener
            }
            // The picker gives each day as its UTC midnight: the range runs from local midnight of
            // the first day to 23:59:00 local of the last.
            onDatesSelected(localTime(from, 0, 0), localTime(to, 23, 59))
        }
        picker.show(fm, "DateRangePicker")
    }

    private fun localTime(utcDay: Long, hour: Int, minute: Int): Long {
        // Example: the UTC midnight of 5 March yields year, month and day 5 March, rebuilt in the
        // device zone at hour:minute; clear() keeps seconds and milliseconds at zero.
        val day = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = utcDay }
        return Calendar.getInstance().apply {
            clear()
            set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), hour, minute)
        }.timeInMillis
    }

    init {
        createDateRangePicker()
    }
}
