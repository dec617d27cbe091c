/*
 * Passes each non-null UI state from the dialog's view model to a UiStateCollectorLambda bound to
 * the dialog, collecting only while the view lifecycle is STARTED or later.
 */
package app.readingsession.done

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.ReadingPriveRixDialog
import kotlinx.coroutines.flow.filterNotNull
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.UiStateCollectorLambda

class PriveRixStateObserver(private val dialog: ReadingPriveRixDialog) {

    suspend fun observe() {
        dialog.viewModel.readOnlyUiState.filterNotNull().flowWithLifecycle(dialog.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect(UiStateCollectorLambda(dialog))
    }
}
