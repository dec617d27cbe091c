/*
 * Collects the fragment's uiState only while the fragment's lifecycle is at least STARTED, and
 * passes every emission to a ThoughtStateCollector built for that fragment.
 */
package thoughts.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListFragment
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtStateCollector

class ThoughtListCollector(
    private val fragment: ThoughtListFragment
) {
    suspend fun collect() {
        fragment.viewModel.uiState.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED).collect(ThoughtStateCollector(fragment))
    }
}
