/*
 * Collects the view model's UI state only while the delegate's lifecycle is at least CREATED, and
 * passes each emitted state to a CharacterDetailsCollector built from the same delegate.
 */
package app.characterdetails

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common.LansaLixDetailsUiDelegate

class CharacterDetailsCollectJob internal constructor(
    private val delegate: LansaLixDetailsUiDelegate
) {

    suspend fun collectState() {
        delegate.viewModel.uiState
            .flowWithLifecycle(delegate.lifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .collect(CharacterDetailsCollector(delegate))
    }
}
