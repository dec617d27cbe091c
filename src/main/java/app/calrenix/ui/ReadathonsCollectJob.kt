/*
 * Collects the fragment's view-model UI state only while the fragment's lifecycle is at least
 * STARTED, drops repeats of the previous state, and passes each new state to a
 * CalrenixUiStateCollector for that fragment.
 */
package app.calrenix.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.calrenix.main.CalrenixUiStateCollector
import com.velrefen.draletra.ui.calrenix.main.ReadathonsFragment
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ReadathonsCollectJob(private val fragment: ReadathonsFragment) {
    public suspend fun collectState() {
        return fragment.viewModel.uiState.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED).distinctUntilChanged().collect(CalrenixUiStateCollector(fragment))
    }
}
