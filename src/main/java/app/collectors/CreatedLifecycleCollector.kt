/*
 * Starts every flow collection the carousel fragment needs from the CREATED state of its view
 * lifecycle, wiring view-model flows to the per-state collectors and to fragment handlers.
 * repeatOnLifecycle runs the block once the view reaches CREATED and cancels all launched children
 * when the view is destroyed, at which point invoke returns.
 */
package app.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.bookdetails2.UserEventHandler
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

class CreatedLifecycleCollector(private val fragment: MainCarouselFragment) {
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // Each collection gets its own coroutine, because collect suspends for as long as the
            // flow lives and one loop would otherwise block the next.
            launch { fragment.bookListViewModel.booksStateFlow.collect(CarouselEmptyStateCollector(fragment)) }
            launch { fragment.importViewModel.value.kindleState.collect(KindleStateCollector(fragment)) }
            launch { fragment.importViewModel.value.goodReadsState.collect(GoodreadsStateCollector(fragment)) }
            launch { fragment.bookDetailsViewModel.pdfSummaryFlow.collect(PdfSummaryStateCollector(fragment)) }
            // Character summaries for any book other than the selected one are dropped; with no
            // selected book the id is compared against null.
            launch { fragment.bookDetailsViewModel.lansaLixFlow.filterNotNull().collect { if (it.bookId == fragment.bookListViewModel.selectedBook?.localId) fragment.bookDetailsLogic.bindCharactersSummary(it) } }
            // The sort chosen in the filters dialog (and a collection pick) arrive as MainScreenUserEvents.
            launch { fragment.bookListViewModel.userEventsFlow.collect { UserEventHandler(it, fragment.bookListViewModel).handle() } }
            // The details panel's handled actions (an edit, a rating …) and their completions reload the books.
            launch { merge(fragment.bookDetailsViewModel.messageEvents, fragment.bookDetailsViewModel.navigationEvents).collect { fragment.handleBookUserEvent(it) } }
        }
    }
}
