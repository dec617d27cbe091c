/*
 * Turns each GoodreadsState emitted to it into a dialog on the import fragment's child fragment
 * manager, or into nothing for SHOW_PRO. It holds no state of its own, and
 * collectGoodreadsLifecycle builds a new instance for each resumed period.
 */
package onboarding2

import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsAuthenticatedDialogFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsImportDialog
import com.velrefen.draletra.ui.main.carousel.models.GoodreadsState
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingGoodreadsImportFragment
import kotlinx.coroutines.flow.FlowCollector

internal class GoodreadsStateCollector(
    private val fragment: OnboardingGoodreadsImportFragment
) : FlowCollector<GoodreadsState> {

    override suspend fun emit(value: GoodreadsState) {
        // A value that arrives after the child fragment manager has saved its state is dropped,
        // not queued, and no dialog transaction is tried.
        if (fragment.childFragmentManager.isStateSaved) return
        when (value) {
            GoodreadsState.SHOW_IMPORT_DIALOG -> fragment.childFragmentManager
                .showDialog(
                    GoodReadsImportDialog.newInstance("goodreads_books_imported")
                )
            GoodreadsState.SHOW_AUTHENTICATED_DIALOG -> fragment.childFragmentManager
                .showDialog(
                    GoodReadsAuthenticatedDialogFragment.newInstance(true)
                )
            // SHOW_PRO shows no dialog here.
            GoodreadsState.SHOW_PRO -> Unit
        }
    }
}
