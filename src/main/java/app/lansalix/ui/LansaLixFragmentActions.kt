package app.lansalix.ui

import android.os.Bundle
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsSummaryUi
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.BookCharacterDetailsFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixFragment

/**
 * Action 0 navigates back in the tab container; any other action opens the
 * details screen of the character whose id is passed in.
 */
class LansaLixFragmentActions(
    private val fragment: LansaLixFragment,
    private val action: Int
) : (Any) -> Unit {
    /**
     * Only action 0 ignores p1; every other action requires p1 to be the character id.
     */
    override fun invoke(p1: Any) {
        when (action) {
            // Goes back through the tab container rather than the fragment manager.
            0 -> fragment.findTabContainer().popBackStack(true)
            else -> {
                // The list hands on the tapped row; its character id opens the details.
                val id = (p1 as BookCharacterDetailsSummaryUi).localId

                val details = BookCharacterDetailsFragment().apply {
                    arguments = Bundle().apply { putString("ID", id) }
                }

                // The details screen opens as a tab in the container, not as a dialog.
                fragment.findTabContainer().showTab(details)
            }
        }
    }
}
