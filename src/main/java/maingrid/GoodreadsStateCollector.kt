/*
 * Turns each GoodreadsState emitted by a flow into a UI action on the given MainGridFragment: a
 * pro dialog with the Goodreads origin, or one of two Goodreads dialogs shown through the
 * fragment's child fragment manager.
 */
package maingrid

import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsAuthenticatedDialogFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsImportDialog
import com.velrefen.draletra.ui.main.carousel.models.GoodreadsState
import com.velrefen.draletra.ui.main.grid.MainGridFragment
import kotlinx.coroutines.flow.FlowCollector

class GoodreadsStateCollector(private val fragment: MainGridFragment) : FlowCollector<GoodreadsState> {
    override suspend fun emit(value: GoodreadsState) {
        when (value) {
            // Passes the same first argument as the Kindle collector, so only the origin tells the
            // two pro dialogs apart.
            GoodreadsState.SHOW_PRO -> fragment.showProDialog(6, ProDialogOrigin.GOODREADS)
            GoodreadsState.SHOW_AUTHENTICATED_DIALOG ->
                fragment.childFragmentManager.showDialog(GoodReadsAuthenticatedDialogFragment.newInstance())
            GoodreadsState.SHOW_IMPORT_DIALOG ->
                fragment.childFragmentManager.showDialog(GoodReadsImportDialog.newInstance(null))
        }
    }
}
