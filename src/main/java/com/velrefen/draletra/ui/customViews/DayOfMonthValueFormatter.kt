/*
 * Labels chart x values as days of the month counted back from today: with dayOfMonth 15 and value
 * 12 it shows the date three days ago.
 */
package com.velrefen.draletra.ui.customViews

import com.github.mikephil.charting.formatter.ValueFormatter

import java.util.Calendar

class DayOfMonthValueFormatter(
    private val dayOfMonth: Int
) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val date = Calendar.getInstance()
        date.add(Calendar.DAY_OF_MONTH, -(dayOfMonth - value.toInt()))
        return date.get(Calendar.DAY_OF_MONTH).toString()
    }
}
