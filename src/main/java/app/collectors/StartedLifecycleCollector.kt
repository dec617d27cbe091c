/*
 * Runs the collections that should be live only while the carousel fragment's view is at least
 * STARTED: the books fetch state and the selected collection. Both stop when the view stops and
 * restart on the next start.
 */
package app.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class StartedLifecycleCollector(private val fragment: MainCarouselFragment) {
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                fragment.collectBooksFetchState(
                    fragment.bookListViewModel.booksFetchState
                )
            }
            launch {
                // Null selections are skipped, so CollectionsStateCollector only ever receives a
                // real state.
                fragment.collectionsViewModel.selectedCollectionFlow.filterNotNull().collect(
                    CollectionsStateCollector(fragment)
                )
            }
        }
    }
}
