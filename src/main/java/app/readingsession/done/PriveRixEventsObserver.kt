/*
 * Collects the dialog's non-null events into a PriveRixEventCollector, but only while the dialog's
 * view lifecycle is STARTED or later.
 */
package app.readingsession.done

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.filterNotNull
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.ReadingPriveRixDialog

class PriveRixEventsObserver(private val dialog: ReadingPriveRixDialog) {

    suspend fun observe() {
        // Nulls are dropped before lifecycle gating, so an empty event value never reaches the
        // collector.
        dialog.viewModel.dialogEvents.filterNotNull().flowWithLifecycle(dialog.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect(PriveRixEventCollector(
            dialog
        ))
    }
}
