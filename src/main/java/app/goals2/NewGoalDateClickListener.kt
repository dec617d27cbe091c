/*
 * Opens a date picker for the new-goal dialog, without preselecting any date. Mode 0 allows only
 * dates up to today for the start date. Any other mode allows only dates from today on for the end
 * date. The result goes to a NewGoalDateListener built with the other mode value, 1 for the start
 * picker and 0 for the end picker.
 */
package app.goals2

import android.view.View
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.velrefen.draletra.currentDateMillis
import com.velrefen.draletra.databinding.DialogNewGoalBinding
import com.velrefen.draletra.showDatePicker
import com.velrefen.draletra.ui.goals.dialogs.NewGoalDialog

class NewGoalDateClickListener(
    private val mode: Int,
    private val binding: DialogNewGoalBinding,
    private val dialog: NewGoalDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0: pick the start date, otherwise the end date
        when (mode) {
            0 -> {
                // The validator and the calendar's last month are both bounded by
                // currentDateMillis().
                val constraints = CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointBackward.before(currentDateMillis()))
                    .setEnd(currentDateMillis())
                    .build()
                showDatePicker(
                    dialog.childFragmentManager,
                    constraints,
                    NewGoalDateListener(1, binding, dialog)
                )
            }
            else -> {
                // The lower bound comes from currentDateMillis(), while the first month shown
                // comes from System.currentTimeMillis().
                val constraints = CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointForward.from(currentDateMillis()))
                    .setStart(System.currentTimeMillis())
                    .build()
                showDatePicker(
                    dialog.childFragmentManager,
                    constraints,
                    NewGoalDateListener(0, binding, dialog)
                )
            }
        }
    }
}
