package onboarding2

import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsAuthenticatedDialogFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsImportDialog
import com.velrefen.draletra.ui.main.carousel.models.GoodreadsState
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingGoodreadsImportFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows a Goodreads dialog for each import state emitted while the import screen collects.
 */
class GoodreadsStateCollector(
    private val fragment: OnboardingGoodreadsImportFragment
) : FlowCollector<GoodreadsState> {

    override suspend fun emit(value: GoodreadsState) {
        // When this check on the child fragment manager is true, the state is dropped and no
        // dialog is shown.
        if (fragment.childFragmentManager.O()) return
        when (value) {
            GoodreadsState.IMPORTED -> fragment.childFragmentManager
                .showDialog(
                    GoodReadsImportDialog.newInstance("goodreads_books_imported")
                )
            GoodreadsState.UNAUTHENTICATED -> fragment.childFragmentManager
                .showDialog(
                    GoodReadsAuthenticatedDialogFragment.newInstance(1)
                )
        }
    }
}
