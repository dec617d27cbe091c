/*
 * Two function-type handlers tied to the Kindle import dialog fragment. One forwards each web
 * event to the fragment's view model inside a coroutine, and the other dismisses the dialog when a
 * view is clicked.
 */
package app.pelledor

import android.view.View
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryImportDialogFragment
import com.velrefen.draletra.ui.booksImport.kindle.presentation.events.KindleLibraryImportWebEvents
import kotlinx.coroutines.launch

class KindleImportDialogHandler(
    private val fragment: KindleLibraryImportDialogFragment,
) : (KindleLibraryImportWebEvents) -> Unit {
    /**
     * Each event starts its own coroutine in viewModelScope, so invoke returns before the event is
     * handled, and pending work is cancelled when that scope ends.
     */
    override fun invoke(event: KindleLibraryImportWebEvents) {
        val viewModel = fragment.viewModel
        // Web events are handled on the view model's own dispatcher.
        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            viewModel.handleWebEvent(event)
        }
    }
}

class KindleImportCloseHandler(
    private val fragment: KindleLibraryImportDialogFragment,
) : (View) -> Unit {
    /**
     * The clicked view is ignored. Any view wired to this handler closes the dialog.
     */
    override fun invoke(view: View) {
        fragment.dismiss()
    }
}
