/*
 * Runs a FlowCollectingLambda built from the fragment while the fragment's view lifecycle is at
 * least STARTED.
 */
package discovery3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListFragment
import kotlinx.coroutines.CoroutineScope
import app.bookdetails.FlowCollectingLambda

class DiscoveryListLifecycleCollector(private val fragment: DiscoveryListFragment) {
    suspend fun collectWhenStarted() {
        // the block is restarted each time the view lifecycle reaches STARTED
        @Suppress("UNCHECKED_CAST")
        val block = FlowCollectingLambda(fragment, null, 28) as suspend CoroutineScope.() -> Unit
        // repeatOnLifecycle cancels the block whenever the view lifecycle drops below STARTED, and
        // it keeps collectWhenStarted suspended until that lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}
