/*
 * Feeds uiState to a UiStateCollector only while the fragment is at least STARTED. Because
 * distinctUntilChanged sits after flowWithLifecycle, a state equal to the last delivered one is
 * skipped, even after collection restarts.
 */
package app.sharesession

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.share.UiStateCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class ShareSessionStateCollector(private val fragment: ShareSessionDialogFragment) {
    suspend fun collectState() {
        fragment.getShareViewModel().uiState.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED).distinctUntilChanged().collect(
            UiStateCollector(
                fragment
            )
        )
    }
}
