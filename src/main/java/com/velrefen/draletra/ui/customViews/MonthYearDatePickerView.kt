/*
 * Shows a month wheel and a year wheel and returns the chosen month and year as plain numbers. The
 * month wheel is filled once at construction with the default locale's month names for values 1 to
 * 12. The year wheel gets its range only when setDates stores new bounds and passes the selection
 * to updatePickers. Callers read the result through getSelectedMonth and getSelectedYear.
 */
package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velrefen.draletra.today
import com.velrefen.draletra.databinding.MonthYearDatePickerLayoutBinding
import com.velrefen.draletra.models.MonthYearDatePickerDates
import java.text.DateFormatSymbols
import java.util.Locale
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.plus

class MonthYearDatePickerView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    // These are the year bounds used to build the year wheel, and setDates replaces them. By
    // default, maxYear is the year one year from today.
    private var minYear = 2000
    private var minMonth = 1
    private var maxYear = today().plus(1, DateTimeUnit.YEAR).year
    private var maxMonth = 12

    private val binding = MonthYearDatePickerLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private fun updatePickers(
        selectedMonth: Int,
        selectedYear: Int,
    ) {
        // Range of years to show, from minYear to maxYear
        val years = Array((maxYear - minYear) + 1) { i -> (minYear + i).toString() }

        // Configure the year picker
        binding.yearPicker.apply {
            minValue = minYear
            maxValue = maxYear
            displayedValues = years
            value = selectedYear
        }

        // Localized month names
        val months = getLocalizedMonths()

        // Configure the month picker
        binding.monthPicker.apply {
            minValue = 1
            maxValue = 12
            displayedValues = months
            value = selectedMonth
        }
    }

    // Month names start with January at index 0, so the month value 1 shows the first entry.
    private fun getLocalizedMonths(): Array<String> = DateFormatSymbols(Locale.getDefault()).months

    fun getSelectedMonth() = binding.monthPicker.value

    fun getSelectedYear() = binding.yearPicker.value

    // This runs after binding exists, because Kotlin runs property initialisers and init blocks in
    // declaration order.
    init {

        binding.yearPicker.apply {
            descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        }

        binding.monthPicker
            .apply {
                val months = getLocalizedMonths()
                minValue = 1
                maxValue = 12
                displayedValues = months
                descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            }
    }

    fun setDates(monthYearDatePickerDates: MonthYearDatePickerDates) {
        minYear = monthYearDatePickerDates.minYear
        minMonth = monthYearDatePickerDates.minMonth
        maxYear = monthYearDatePickerDates.maxYear
        maxMonth = monthYearDatePickerDates.maxMonth
        updatePickers(monthYearDatePickerDates.selectedMonth, monthYearDatePickerDates.selectedYear)
    }
}
