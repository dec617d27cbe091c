/*
 * Passes each state from the dialog's view model to a StateUpdateCollector keyed 20, collecting
 * only while the lifecycle is at least CREATED; the call suspends until collection ends or is
 * cancelled.
 */
package app.lansalix.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.draletra.updates.StateUpdateCollector
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixDialogFragment

class LansaLixDialogStateCollector(private val fragment: LansaLixDialogFragment) {

    suspend fun collectState() {
        fragment.viewModelLazy.value.state.flowWithLifecycle(
            fragment.lifecycle, Lifecycle.State.CREATED
        ).collect(StateUpdateCollector(fragment, STATE_KEY))
    }

    companion object {
        private const val STATE_KEY = 20
    }
}
