/*
 * Turns each GoodreadsState emitted by the import view model into a dialog on the carousel
 * fragment: the pro dialog tagged with the Goodreads origin, the import dialog, or the
 * authenticated dialog. Both Goodreads dialogs go through the fragment's child fragment manager,
 * so they belong to the carousel fragment rather than its activity.
 */
package app.collectors

import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsAuthenticatedDialogFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsImportDialog
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.main.carousel.models.GoodreadsState
import kotlinx.coroutines.flow.FlowCollector

class GoodreadsStateCollector(private val fragment: MainCarouselFragment) :
    FlowCollector<GoodreadsState> {
    override suspend fun emit(value: GoodreadsState) {
        when (value) {
            // Passes the same 6 as the Kindle collector, differing only in the GOODREADS origin.
            GoodreadsState.SHOW_PRO -> fragment.showProDialog(6, ProDialogOrigin.GOODREADS)
            GoodreadsState.SHOW_IMPORT_DIALOG -> {
                fragment.childFragmentManager.showDialog(
                    GoodReadsImportDialog.newInstance(
                        null
                    )
                )
            }
            GoodreadsState.SHOW_AUTHENTICATED_DIALOG -> {
                val dialog = GoodReadsAuthenticatedDialogFragment.newInstance()
                fragment.childFragmentManager.showDialog(dialog)
            }
        }
    }
}
