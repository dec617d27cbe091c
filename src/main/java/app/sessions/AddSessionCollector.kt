/*
 * Depending on kind, collects one of three view model flows: 0 sends events to
 * AddSessionStateCollector, 1 sends UI state to MenuCallback variant 0, and any other value sends
 * initial input to variant 1. collect suspends while the flow runs.
 */
package app.sessions

import com.velrefen.draletra.ui.session.AddSessionDialogFragment
import com.velrefen.draletra.ui.session.AddSessionStateCollector

class AddSessionCollector(
    private val fragment: AddSessionDialogFragment,
    private val kind: Int
) {
    suspend fun collect() {
        when (kind) {
            0 -> fragment.viewModel.eventFlow.collect(AddSessionStateCollector(fragment))
            1 -> fragment.viewModel.uiStateFlow.collect(MenuCallback(fragment, 0))
            else -> fragment.viewModel.sessionInitialInputFlow.collect(MenuCallback(fragment, 1))
        }
    }
}
