/*
 * Opens a date picker when a date field in the goal-edit dialog is clicked. Mode 0 picks the start
 * date: only dates up to today can be chosen, and the goal's start date is preselected. Any other
 * mode picks the end date: only dates from today on can be chosen, and the goal's end date is
 * preselected. Either choice falls back to currentDateMillis() when the goal or its date is null.
 * The picked date goes to an EditGoalDateListener built with the other mode value, 1 for the start
 * picker and 0 for the end picker.
 */
package app.goals2

import android.view.View
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.velrefen.draletra.currentDateMillis
import com.velrefen.draletra.databinding.DialogEditGoalBinding
import com.velrefen.draletra.showDatePickerWithSelection
import com.velrefen.draletra.ui.goals.dialogs.EditGoalDialog

class EditGoalDateClickListener(
    private val mode: Int,
    private val binding: DialogEditGoalBinding,
    private val dialog: EditGoalDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0: pick the start date, otherwise the end date
        when (mode) {
            0 -> {
                // The backward validator and setEnd both use currentDateMillis(), so the calendar
                // stops at the current month and later days cannot be chosen.
                val constraints = CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointBackward.before(currentDateMillis()))
                    .setEnd(currentDateMillis())
                    .build()
                showDatePickerWithSelection(
                    dialog.childFragmentManager,
                    constraints,
                    dialog.goal?.startDate ?: currentDateMillis(),
                    EditGoalDateListener(1, binding, dialog)
                )
            }
            else -> {
                // The validator takes currentDateMillis() as its lower bound, while setStart takes
                // System.currentTimeMillis(). Only the first month shown depends on setStart.
                val constraints = CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointForward.from(currentDateMillis()))
                    .setStart(System.currentTimeMillis())
                    .build()
                showDatePickerWithSelection(
                    dialog.childFragmentManager,
                    constraints,
                    dialog.goal?.endDate ?: currentDateMillis(),
                    EditGoalDateListener(0, binding, dialog)
                )
            }
        }
    }
}
