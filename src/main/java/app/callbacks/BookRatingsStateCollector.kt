/*
 * Collects the view model's UI state into RatingsStateCollector only while the fragment is at
 * least STARTED, skipping any state equal to the previous one.
 */
package app.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsFragment
import com.velrefen.draletra.ui.ratings.fragment.RatingsStateCollector
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun BookRatingsFragment.BookRatingsStateCollector() {
    viewModel.uiState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).distinctUntilChanged()
        .collect(RatingsStateCollector(this))
}
