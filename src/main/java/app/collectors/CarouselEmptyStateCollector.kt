/*
 * Applies each BookListState emission to the carousel fragment's views. Empty disables
 * interaction, hides the content and shows the no-books state. EmptyCollection fetches collections
 * and shows the empty-collection state. Books either rebuilds or refreshes the carousel and then
 * re-enables interaction. Any other state throws.
 */
package app.collectors

import android.view.View
import app.tasks.SuspendTask
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.databinding.MainCarouselFragmentBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.main.carousel.models.BookListState
import com.velrefen.draletra.ui.main.carousel.models.MainScreenEmptyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Collects BookListState —
// controls empty state UI, launches wrap-up coroutines on first load
class CarouselEmptyStateCollector(
    val fragment: MainCarouselFragment
) : FlowCollector<BookListState> {
    override suspend fun emit(value: BookListState) {
        val binding = fragment.binding
        if (value == BookListState.Empty) {
            binding.interactionLayout.isEnabled = false
            binding.contentGroup.hide()
            fragment.showEmptyState(MainScreenEmptyState.NO_BOOKS)
        } else if (value is BookListState.Books) {
            // The flag is cleared before launching, so later Books emissions never start the two
            // wrap-up coroutines again.
            if (fragment.bookListViewModel.isFirstLoad) {
                fragment.bookListViewModel.isFirstLoad = false
                val viewModel = fragment.wrapUpViewModel.value
                viewModel.viewModelScope.launch(
                    block = SuspendTask(viewModel, null, 11) as suspend CoroutineScope.() -> Unit
                )
                viewModel.viewModelScope.launch(
                    block = { viewModel.loadReportWrapUp() }
                )
            }
            // When no default collection id is found, an empty string is passed instead.
            fragment.collectionsViewModel.fetchCollections(
                fragment.bookListViewModel.fetchDefaultCollectionIdUseCase() ?: ""
            )
            val bookList = fragment.bookListViewModel.books
            // A held book the library no longer holds (a deleted one) is dropped by rebuilding the carousel.
            val forceRefresh = value.forceRefreshAdapter ||
                fragment.carouselAdapter?.currentList.orEmpty().any { held -> bookList.none { it.localId == held.localId } }
            // For example, if the selected id is 7 and the list holds ids 3 and 5, the selection
            // is cleared.
            val isSelectedBookGone = bookList.none {
                it.localId == fragment.selectedBookId
            }
            if (isSelectedBookGone) {
                fragment.selectedBookId = null
            }
            val uiBookList = binding.carouselRecyclerView
            val shouldReset = fragment.shouldResetCarousel()
            // A rebuild detaches the adapter before initCarousel, so the carousel starts from a
            // fresh adapter instead of diffing against stale items.
            if (shouldReset || forceRefresh) {
                uiBookList.adapter = null
                fragment.initCarousel()
            } else {
                val visibility = uiBookList.visibility
                // A hidden carousel has its layout state reset before the new list is applied.
                if (visibility != View.VISIBLE) {
                    fragment.resetLayoutState()
                }
                // The reloaded copies replace the held ones before the scroll shows the selected book.
                fragment.setBooks(bookList, scrollToBook = true)
            }
            // Interaction is re-enabled after both the rebuild path and the refresh path.
            binding.interactionLayout.isEnabled = true
        } else if (value == BookListState.EmptyCollection) {
            fragment.collectionsViewModel.fetchCollections(
                fragment.bookListViewModel.fetchDefaultCollectionIdUseCase() ?: ""
            )
            binding.interactionLayout.isEnabled = false
            fragment.showEmptyState(MainScreenEmptyState.EMPTY_COLLECTION)
        } else {
            // Any state other than Empty, Books or EmptyCollection ends the collection with this
            // exception.
            throw NoWhenBranchMatchedException()
        }
    }
}
