/*
 * Collects the view model's read-only UI state only while the fragment's lifecycle is at least
 * STARTED, handing each value to UiStateCollector.
 */
package app.obravel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.goals.obraVel.ObraVelContainerFragment
import kotlinx.coroutines.CoroutineScope

class UiStateCollectLambda(
    private val fragment: ObraVelContainerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        // flowWithLifecycle stops collecting when the lifecycle drops below STARTED and restarts
        // when it returns.
        viewModel.readOnlyUiState
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .collect(UiStateCollector(fragment))
    }
}
