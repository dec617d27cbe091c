/*
 * Keeps the two character checkboxes on a BaseCharacterInputsDialogFragment mutually exclusive,
 * and shows the interaction label and field only while the secondary box is checked. One listener
 * is attached per box: index 0 drives the main box and any other index the secondary box.
 */
package app.characters

import android.widget.CompoundButton
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.lansaLix.presentation.base.BaseCharacterInputsDialogFragment

class CharacterToggleListener(
    private val fragment: BaseCharacterInputsDialogFragment<*>,
    private val index: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(checkBox: CompoundButton, isChecked: Boolean) {
        if (index == 0) {
            // A user tap that unchecks this box is undone by re-checking it, and that re-check
            // runs the isChecked branch; so the box turns off only when checking the other box
            // unchecks it in code, where isPressed is false.
            if (checkBox.isPressed && !isChecked) {
                fragment.mainCheckBox.isChecked = true
                return
            }
            if (isChecked) {
                fragment.secondaryCheckBox.isChecked = false
                fragment.interactLabel.hide()
                fragment.etInteractWithMain.hide()
                // Clearing drops any text typed while the secondary box was on, so it is not kept
                // once the main box takes over.
                fragment.etInteractWithMain.text.clear()
            } else {
                fragment.interactLabel.show()
                fragment.etInteractWithMain.show()
            }
        } else {
            if (checkBox.isPressed && !isChecked) {
                fragment.secondaryCheckBox.isChecked = true
                return
            }
            if (isChecked) {
                fragment.mainCheckBox.isChecked = false
                fragment.interactLabel.show()
                fragment.etInteractWithMain.show()
            } else {
                fragment.interactLabel.hide()
                fragment.etInteractWithMain.hide()
            }
        }
    }
}
