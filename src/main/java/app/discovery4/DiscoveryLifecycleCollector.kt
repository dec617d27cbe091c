package app.discovery4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.bookdetails.FlowCollectingLambda
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryFragment

class DiscoveryLifecycleCollector(val fragment: DiscoveryFragment) {

    // Runs the fragment's block each time its view lifecycle reaches STARTED
    suspend fun collect() {
        // Suspends until the view lifecycle is destroyed. The block is cancelled whenever it drops
        // below STARTED.
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            FlowCollectingLambda(fragment, null, 22)
        )
    }
}
