/*
 * Marks a failed discovery action on the view model: after rethrowIfCancellation checks the cause,
 * variant 2 also sets actionFailed, and the UI state gets the ACTION_FAILED message with its other
 * fields kept.
 */
package app.discovery4

import com.velrefen.draletra.book_discovery.presentation.common.DiscoveryMessage
import com.velrefen.draletra.book_discovery.presentation.common.rethrowIfCancellation
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryUiState
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryViewModel

class DiscoveryErrorHandler(val variant: Int, val cause: Throwable, val viewModel: DiscoveryViewModel) {

    fun handle() {
        rethrowIfCancellation(cause)
        if (variant === 2) {
            viewModel.actionFailed = true
        }
        // Retry until the state is swapped for one carrying the failure message
        while (true) {
            val k = viewModel.uiState
            val value: DiscoveryUiState = k.value
            // A failed swap means another writer changed the state after it was read; retrying
            // with a fresh read keeps that writer's update.
            if (k.compareAndSet(value, value.copy(message = DiscoveryMessage.ACTION_FAILED))) {
                return kotlin.Unit
            }
        }
    }

}
