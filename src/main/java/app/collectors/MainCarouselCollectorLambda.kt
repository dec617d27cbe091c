/*
 * Collects one of thirteen view-model flows, chosen by the branch index passed in at construction,
 * and hands each value to a collector that updates the MainCarouselFragment. Indexes 0 to 11 each
 * pick a specific flow, and every other index, including negative ones, falls through to the
 * export events flow. Each MainCarouselEmitter is created with its own index, and that index must
 * match the value type of the flow it receives.
 */
package app.collectors

import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import kotlinx.coroutines.flow.filterNotNull

/**
 * Holds only the branch index and the fragment whose view models supply the flows and whose views
 * the collectors update.
 */
class MainCarouselCollectorLambda(
    private val branch: Int,
    private val fragment: MainCarouselFragment,
) {
    /**
     * Suspends inside collect until the selected flow completes or the calling coroutine is
     * cancelled, so each instance occupies one coroutine for its whole lifetime.
     */
    suspend fun collectBranch() {
        when (branch) {
            // filterNotNull drops null emissions before they reach the collector, so the
            // collectors in these branches never receive null.
            0 -> fragment.bookListViewModel.booksStateFlow.filterNotNull()
                .collect(CarouselEmptyStateCollector(fragment))

            1 -> fragment.bookDetailsViewModel.bookDetailsFlow.filterNotNull()
                .collect(MainCarouselEmitter(0, fragment))

            2 -> fragment.bookDetailsViewModel.collectionNameFlow.filterNotNull()
                .collect(MainCarouselEmitter(1, fragment))

            3 -> fragment.bookDetailsViewModel.lansaLixFlow.filterNotNull()
                .collect(MainCarouselEmitter(2, fragment))

            4 -> fragment.collectionsViewModel.collectionsFlow.filterNotNull()
                .collect(CollectionsStateCollector(fragment))

            5 -> fragment.wrapUpViewModel.value.wrapUpFlow.filterNotNull()
                .collect(MainCarouselEmitter(3, fragment))

            6 -> fragment.wrapUpViewModel.value.reportFlow.filterNotNull()
                .collect(MainCarouselEmitter(4, fragment))

            // From here on no null filtering is applied, so these collectors receive every value
            // exactly as the flow emits it.
            7 -> fragment.bookListViewModel.userEventsFlow
                .collect(MainCarouselEmitter(5, fragment))

            8 -> fragment.bookDetailsViewModel.pdfSummaryFlow
                .collect(PdfSummaryStateCollector(fragment))

            9 -> fragment.bookDetailsViewModel.readingFlow
                .collect(MainCarouselEmitter(6, fragment))

            10 -> fragment.bookDetailsViewModel.readingSessionTitleFlow
                .collect(MainCarouselEmitter(7, fragment))

            11 -> fragment.importViewModel.value.importEventsFlow
                .collect(GoodreadsStateCollector(fragment))

            else -> fragment.importViewModel.value.exportEventsFlow
                .collect(KindleStateCollector(fragment))
        }
    }
}
