/*
 * Handles the three buttons of the new-goal dialog, with the mode choosing the action. Mode 0
 * switches to time and mode 1 switches to pages; each acts only if the dialog's isPages flag is
 * not already in that state. Any other mode validates the input, dismisses the dialog, fills in
 * dialog.goal and hands it to onGoalAdded. The isPages flag and the goal object belong to the
 * dialog, so the toggle clicks must happen before the save click for their choice to show up in
 * the saved goal.
 */
package app.goals2

import android.content.Context
import android.view.View
import android.widget.Toast
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogNewGoalBinding
import com.velrefen.draletra.models.DailyGoalType
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.MonthlyGoalType
import com.velrefen.draletra.models.YearlyGoalType
import com.velrefen.draletra.ui.goals.dialogs.NewGoalDialog

class NewGoalClickListener(
    private val dialog: NewGoalDialog,
    private val binding: DialogNewGoalBinding,
    private val context: Context,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Shorthand for the save button: it reorders the arguments and uses mode 2, which falls into
     * the save branch.
     */
    constructor(binding: DialogNewGoalBinding, dialog: NewGoalDialog, context: Context) :
        this(dialog, binding, context, 2)

    override fun onClick(view: View) {
        // 0: count time, 1: count pages, otherwise: save the goal
        when (mode) {
            0 -> {
                if (dialog.isPages) {
                    dialog.isPages = false
                    // For a YEARLY goal, or any type other than DAILY and MONTHLY, the hint and
                    // prompt keep their old text, but the toggle backgrounds below still switch.
                    when (dialog.selectedGoalType()) {
                        GoalType.DAILY -> {
                            binding.goalInput.hint = context.getString(R.string.enter_minutes_goal)
                            binding.goalPrompt.text = context.getString(R.string.enter_nr_minutes)
                        }
                        GoalType.MONTHLY -> {
                            binding.goalInput.hint = context.getString(R.string.enter_hours_goal)
                            binding.goalPrompt.text = context.getString(R.string.enter_nr_hours)
                        }
                        else -> {}
                    }
                    binding.timeToggle.setBackgroundResource(R.drawable.rounded_left_selected)
                    binding.pagesToggle.setBackgroundResource(R.drawable.rounded_right_unselected)
                }
            }
            1 -> {
                if (!dialog.isPages) {
                    dialog.isPages = true
                    binding.goalInput.hint = context.getString(R.string.enter_pages_goal)
                    binding.goalPrompt.text = context.getString(R.string.enter_nr_pages)
                    binding.timeToggle.setBackgroundResource(R.drawable.rounded_left_unselected)
                    binding.pagesToggle.setBackgroundResource(R.drawable.rounded_right_selected)
                }
            }
            else -> {
                // Empty input shows "Value is invalid" and keeps the dialog open.
                if (binding.goalInput.text.isNotEmpty()) {
                    val goalType = dialog.selectedGoalType()
                    val endDate = dialog.goal.endDate
                    // The date order is checked only for YEARLY goals that have an end date.
                    // Long.compareTo gives -1 when the end is earlier; for example, start 2000 and
                    // end 1000 show the toast and stop. A null start date counts as 0, so any
                    // non-negative end passes.
                    if (goalType == GoalType.YEARLY && endDate != null && endDate.compareTo(dialog.goal.startDate ?: 0L) == -1) {
                        Toast.makeText(context, "End date should be after starting darte", Toast.LENGTH_LONG).show()
                        return
                    }
                    // toIntOrNull returns null for non-digit text or values beyond Int range, such
                    // as "99999999999", and that shows a toast instead of throwing.
                    val numberGoal = binding.goalInput.text.toString().toIntOrNull()
                    if (numberGoal == null) {
                        Toast.makeText(context, "Value is invalid", Toast.LENGTH_SHORT).show()
                        return
                    }
                    dialog.dialog?.dismiss()
                    // The type is read again from the dialog's current selection rather than
                    // reusing goalType. The subtype below comes from the same selection and from
                    // isPages.
                    dialog.goal.goalType = dialog.selectedGoalType()
                    when (dialog.selectedGoalType()) {
                        GoalType.DAILY -> if (dialog.isPages) {
                            dialog.goal.dailyGoalType = DailyGoalType.PAGES
                        } else {
                            dialog.goal.dailyGoalType = DailyGoalType.MINUTES
                        }
                        GoalType.MONTHLY -> if (dialog.isPages) {
                            dialog.goal.monthlyGoalType = MonthlyGoalType.PAGES
                        } else {
                            dialog.goal.monthlyGoalType = MonthlyGoalType.HOURS
                        }
                        // A YEARLY goal is always counted in books, whatever the pages toggle
                        // shows.
                        GoalType.YEARLY -> dialog.goal.yearlyGoalType = YearlyGoalType.BOOKS
                    }
                    // Parsed above, before the dialog was dismissed; text that is not a valid
                    // Int keeps the dialog open.
                    dialog.goal.numberGoal = numberGoal
                    // If no onGoalAdded callback is set, the goal is filled in but not delivered
                    // anywhere.
                    dialog.onGoalAdded?.invoke(dialog.goal)
                } else Toast.makeText(context, "Value is invalid", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
