/*
 * Collects the view model's UI state into UiStateCollector only while the fragment's lifecycle is
 * at least CREATED. It suspends until the flow completes or the calling coroutine is cancelled.
 */
package app.torveren

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.torveRen.presentation.TorveRenDialogFragment
import com.velrefen.draletra.ui.torveRen.presentation.UiStateCollector

suspend fun ChatStateCollector(context: TorveRenDialogFragment) {
    // flowWithLifecycle cancels collection when the lifecycle drops below CREATED and starts it
    // again when it returns.
    context.viewModel.uiState.flowWithLifecycle(context.lifecycle, Lifecycle.State.CREATED).collect(
        UiStateCollector(context),
    )
}
