/*
 * Sends each view-model state of the fragment to a StateUpdateCollector keyed 21, pausing while
 * the lifecycle is below CREATED; the call suspends until collection completes or is cancelled.
 */
package app.lansalix.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.draletra.updates.StateUpdateCollector
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixFragment

class LansaLixFragmentStateCollector(private val fragment: LansaLixFragment) {

    suspend fun collectState() {
        fragment.viewModelLazy.value.state.flowWithLifecycle(
            fragment.lifecycle, Lifecycle.State.CREATED
        ).collect(StateUpdateCollector(fragment, STATE_KEY))
    }

    companion object {
        private const val STATE_KEY = 21
    }
}
