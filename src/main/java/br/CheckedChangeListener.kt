/*
 * Serves three separate button groups from one listener, chosen by kind: 0 handles the sort radio
 * buttons of the book filters dialog, 1 handles the four streak checkboxes of the pick-streak
 * dialog, and any other value handles a list of checkboxes in a character-input dialog. The types
 * of target and owner change per branch, so each branch casts them, and a mismatched pairing fails
 * with a ClassCastException on the first callback.
 */
package br

import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.velrefen.draletra.ui.lansaLix.presentation.base.BaseCharacterInputsDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.pickStreak.PickStreakDialogFragment
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogFragment

// Keeps a single option checked within a group of buttons
class CheckedChangeListener(
    private val kind: Int,
    private val target: Any,
    private val owner: Any?
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val target = target as RadioButton
                val owner = owner as BookFiltersDialogFragment

                // Reads target.isChecked rather than the isChecked argument, then sets all ten
                // sort buttons across five sort rows so only the button equal to target stays
                // checked; e.g. checking the add-date second option unchecks the other nine. If
                // the other buttons carry listeners built the same way, their callbacks from being
                // unchecked skip this block because their own target is not checked.
                if (target.isChecked) {
                    owner.binding.sortAuthorName.sortFirstOptionButton.isChecked = target == owner.binding.sortAuthorName.sortFirstOptionButton
                    owner.binding.sortAuthorName.sortSecondOptionButton.isChecked = target == owner.binding.sortAuthorName.sortSecondOptionButton
                    owner.binding.sortAddDate.sortFirstOptionButton.isChecked = target == owner.binding.sortAddDate.sortFirstOptionButton
                    owner.binding.sortAddDate.sortSecondOptionButton.isChecked = target == owner.binding.sortAddDate.sortSecondOptionButton
                    owner.binding.sortFinishedDate.sortFirstOptionButton.isChecked = target == owner.binding.sortFinishedDate.sortFirstOptionButton
                    owner.binding.sortFinishedDate.sortSecondOptionButton.isChecked = target == owner.binding.sortFinishedDate.sortSecondOptionButton
                    owner.binding.sortBookName.sortFirstOptionButton.isChecked = target == owner.binding.sortBookName.sortFirstOptionButton
                    owner.binding.sortBookName.sortSecondOptionButton.isChecked = target == owner.binding.sortBookName.sortSecondOptionButton
                    owner.binding.sortStartDate.sortFirstOptionButton.isChecked = target == owner.binding.sortStartDate.sortFirstOptionButton
                    owner.binding.sortStartDate.sortSecondOptionButton.isChecked = target == owner.binding.sortStartDate.sortSecondOptionButton
                }
            }
            1 -> {
                val target = target as PickStreakDialogFragment
                // Here the roles swap: target is the dialog fragment and owner is the checkbox
                // this listener watches.
                val owner = owner as MaterialCheckBox?
                if (isChecked) {
                    // Only checking needs the owner, so a null owner throws NullPointerException
                    // here only when a box becomes checked.
                    owner!!
                    // Leaves only the owner checked among the four streak boxes; unchecking does
                    // nothing, so all four may end up unchecked.
                    target.binding.streak1.checkbox.isChecked = owner == target.binding.streak1.checkbox
                    target.binding.streak2.checkbox.isChecked = owner == target.binding.streak2.checkbox
                    target.binding.streak3.checkbox.isChecked = owner == target.binding.streak3.checkbox
                    target.binding.streak4.checkbox.isChecked = owner == target.binding.streak4.checkbox
                }
            }
            else -> {
                val target = target as List<CheckBox>
                val owner = owner as BaseCharacterInputsDialogFragment<*>
                // A tap by the user can never uncheck the current box: it is forced back to
                // checked, which calls this listener again with isChecked true and runs the
                // selection below, so the outer call returns to avoid repeating that work.
                if (buttonView?.isPressed == true) {
                    buttonView.isChecked = true
                    if (!isChecked) return
                }

                // Example with boxes a, b, c: checking b unchecks a and c and records b; their
                // unchecked callbacks are not pressed, reach the else branch, and leave the record
                // alone because it is b.
                if (isChecked) {
                    val others = target.filter { it != buttonView }
                    others.forEach { it.isChecked = false }
                    owner.toggleCheckBox = buttonView as CheckBox
                } else {
                    // Clears the record only when the box being unchecked is the recorded one, so
                    // unchecking the others while a new box is selected keeps the new choice.
                    if (owner.toggleCheckBox == buttonView) {
                        owner.toggleCheckBox = null
                    }
                }
            }
        }
    }
}
