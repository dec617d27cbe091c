/*
 * Collects the achievement view model's state, passed with the fragment's lifecycle and STARTED
 * through FlowExtKt.a, and hands each value to an AchiListUpdateCollector bound to the same
 * fragment.
 */
package achievements.ui

import androidx.lifecycle.FlowExtKt
import androidx.lifecycle.Lifecycle
import com.velrefen.draletra.ui.achievements.AchiListFragment
import com.velrefen.draletra.ui.achievements.AchiListUpdateCollector
import com.velrefen.draletra.ui.achievements.AchiListViewModel

class AchiListObserver(
    val fragment: AchiListFragment,
) {
    suspend fun observe() {
        val viewModel = fragment.viewModel.value as AchiListViewModel
        val flowWithLifecycle = FlowExtKt.a(
            viewModel.state,
            fragment.getLifecycle(),
            Lifecycle.State.STARTED
        )
        // collect suspends observe until the flow ends or the calling coroutine is cancelled.
        flowWithLifecycle.collect(AchiListUpdateCollector(fragment))
    }
}
