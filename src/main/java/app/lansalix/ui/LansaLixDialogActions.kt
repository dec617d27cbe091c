package app.lansalix.ui

import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.BookCharacterDetailsDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixDialogFragment
import android.os.Bundle

/**
 * Action 0 closes the dialog; any other action opens the details dialog
 * of the character whose id is passed in.
 */
class LansaLixDialogActions(
    private val fragment: LansaLixDialogFragment,
    private val action: Int
) : (Any) -> Unit {
    /**
     * Only action 0 reads nothing from p1; every other action requires p1 to be the character id.
     */
    override fun invoke(p1: Any) {
        when (action) {
            0 -> fragment.dismiss()
            else -> {
                // Throws ClassCastException if p1 is not a String.
                val id = p1 as String

                val details = BookCharacterDetailsDialogFragment().apply {
                    arguments = Bundle().apply { putString("ID", id) }
                }

                // Uses the dialog's child fragment manager, so the details dialog is nested under
                // this dialog.
                fragment.childFragmentManager.showDialog(details)
            }
        }
    }
}
