package com.velrefen.draletra.helpers

import android.content.Context
import android.widget.Toast
import com.google.android.material.datepicker.MaterialDatePicker
import com.velrefen.draletra.R
import com.velrefen.draletra.ui.mainActivity.MainActivity
import java.util.Calendar

/**
 * The picker opens on construction; nothing appears unless context is a MainActivity.
 */
class DateRangePicker(
    private val context: Context,
    private val title: String,
    private val onDatesSelected: (from: Long, to: Long) -> Unit
) {
    private fun createDateRangePicker(): Unit = run {
        val fm = (context as? MainActivity)?.supportFragmentManager ?: return
            val picker = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText(title)
            .setTheme(R.style.MaterialCalendarCustomStyle)
            .build()
        picker.addOnPositiveButtonClickListener {
            val from = it.first ?: return@addOnPositiveButtonClickListener
            val to = it.second ?: return@addOnPositiveButtonClickListener
            // Equal start and end mean a single day, which is rejected too.
            if (from >= to) {
                Toast.makeText(context, R.string.min_range, Toast.LENGTH_SHORT).show()
                return@addOnPositiveButtonClickListener
            }
            // Extend the end date to the last minute of the selected day
            val selectedCalendarDate = Calendar.getInstance()
            // A midnight end becomes 23:59:00 that day; seconds and milliseconds keep their values
            // from to.
            selectedCalendarDate.timeInMillis = to
            selectedCalendarDate.set(Calendar.HOUR_OF_DAY, 23)
            selectedCalendarDate.set(Calendar.MINUTE, 59)
            onDatesSelected(from, selectedCalendarDate.timeInMillis)
        }
        picker.show(fm, "DateRangePicker")
    }

    init {
        createDateRangePicker()
    }
}
