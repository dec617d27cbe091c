/*
 * Collects the dialog view model's UI state only while the dialog's view lifecycle is at least
 * STARTED, handing each emitted state to the presentation-layer collector built for the same
 * dialog.
 */
package app.bookimport.goodreads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsAuthenticatedDialogFragment
import kotlinx.coroutines.CoroutineScope

class GoodReadsAuthenticatedStateCollector(
    val dialog: GoodReadsAuthenticatedDialogFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val params = dialog.viewModel.uiState.flowWithLifecycle(
            dialog.viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        )
        val collector = com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsAuthenticatedStateCollector(dialog)
        params.collect(collector)
    }
}
