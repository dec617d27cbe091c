/*
 * One click listener class serves three buttons of the goal-edit dialog, and the mode picks which
 * one. Mode 0 saves the typed number through the dialog's listener. Mode 1 switches the goal to
 * time, and any other mode switches it to pages. The time and pages modes restyle both toggles and
 * rewrite the input hint and prompt. All instances built with the same Ref.BooleanRef share one
 * flag, so whichever toggle was clicked last decides the isPages value that the save branch passes
 * on.
 */
package app.goals2

import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogEditGoalBinding
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.ui.goals.dialogs.EditGoalDialog
import kotlin.jvm.internal.Ref

/**
 * The shared isPagesRef is the only state that links the save instance to the toggle instances.
 */
class EditGoalToggleListener(
    private val isPagesRef: Ref.BooleanRef,
    private val binding: DialogEditGoalBinding,
    private val dialog: EditGoalDialog,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Shorthand for the save button: it takes the arguments in a different order and fixes the
     * mode at 0.
     */
    constructor(binding: DialogEditGoalBinding, dialog: EditGoalDialog, isPagesRef: Ref.BooleanRef) :
        this(isPagesRef, binding, dialog, 0)

    override fun onClick(view: View) {
        // 0: save the goal, 1: count time, otherwise: count pages
        when (mode) {
            0 -> {
                // Blank input falls through silently, with no message, and the dialog stays open.
                if (binding.goalInput.text != null && binding.goalInput.text.length > 0) {
                    try {
                        val goalValue = binding.goalInput.text?.toString()?.toInt()
                        if (dialog.dialog != null) {
                            dialog.dialog?.dismiss()
                        }
                        // The text is parsed before the dialog is dismissed. If toInt rejects the text
                        // (non-digits, or beyond Int range), the exception is only logged and the
                        // dialog stays open.
                        dialog.listener(
                            goalValue,
                            isPagesRef.element
                        )
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            }

            1 -> {
                isPagesRef.element = false
                binding.timeToggle.setBackgroundResource(R.drawable.rounded_left_selected)
                binding.pagesToggle.setBackgroundResource(R.drawable.rounded_right_unselected)
                // The time labels depend on the goal type: a DAILY goal asks for minutes, and any
                // other type asks for hours, as does a null goal. If the dialog has no context,
                // the hint and prompt are set to null.
                binding.goalInput.hint = dialog.context?.resources?.getString(
                    if (dialog.goal?.getGoalTypeEnum() == GoalType.DAILY) R.string.number_of_minutes else R.string.enter_hours_goal
                )
                binding.goalPrompt.text = dialog.context?.resources?.getString(
                    if (dialog.goal?.getGoalTypeEnum() == GoalType.DAILY) R.string.enter_nr_minutes else R.string.enter_nr_hours
                )
            }
            else -> {
                // The pages labels are the same for every goal type.
                isPagesRef.element = true
                binding.timeToggle.setBackgroundResource(R.drawable.rounded_left_unselected)
                binding.pagesToggle.setBackgroundResource(R.drawable.rounded_right_selected)
                binding.goalInput.hint = dialog.context?.resources?.getString(R.string.number_of_pages)
                binding.goalPrompt.text = dialog.context?.resources?.getString(R.string.enter_nr_pages)
            }

        }
    }
}
