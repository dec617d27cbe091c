/*
 * Maps each event from the dialog's event flow to a dialog action: dismissing it or showing a
 * save-error message, while navigation events take no action here.
 */
package app.readingsession.done

import com.twodoor.draletra.R
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.ReadingPriveRixDialog
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.events.PriveRixEvent
import kotlinx.coroutines.flow.FlowCollector

class PriveRixEventCollector(private val dialog: ReadingPriveRixDialog) : FlowCollector<PriveRixEvent> {
    override suspend fun emit(event: PriveRixEvent) {
        when (event) {
            is PriveRixEvent.DismissDialog -> dialog.dismissAllowingStateLoss()
            PriveRixEvent.SaveFailed -> dialog.showMessage(R.string.error_saving_session)
            is PriveRixEvent.NavigateToNextScreen -> Unit
        }
    }
}
