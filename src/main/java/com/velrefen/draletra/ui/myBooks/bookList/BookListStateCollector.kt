/*
 * Renders each UiState from BookListViewModel onto the fragment's views. Loading shows only the
 * progress bar. Empty shows the empty view and turns off pull-to-refresh. Content shows the list
 * and hands the books to the adapter. Each branch sets the visibility of progressBar, bookListView
 * and emptyView, so the screen depends only on the latest state and not on the one before it.
 */
package com.velrefen.draletra.ui.myBooks.bookList

import android.view.View
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import kotlinx.coroutines.flow.FlowCollector

class BookListStateCollector(
    private val fragment: BookListFragment,
) : FlowCollector<BookListViewModel.UiState> {

    override suspend fun emit(value: BookListViewModel.UiState) {
        when (value) {
            is BookListViewModel.UiState.Loading -> {
                with(fragment.binding) {
                    progressBar.show()
                    // The Loading branch leaves swipeToRefresh as it is, so a pull that is already
                    // running keeps its spinner until Empty or Content arrives.
                    bookListView.setVisibility(View.GONE)
                    emptyView.setVisibility(View.GONE)

                }
            }

            is BookListViewModel.UiState.Empty -> {
                // Both indicators are cleared: the fragment's loading indicator and the
                // progressBar inside the binding.
                fragment.hideLoading()

                with(fragment.binding) {
                    progressBar.hide()
                    emptyView.setVisibility(View.VISIBLE)
                    bookListView.setVisibility(View.GONE)
                    // Pull-to-refresh is disabled on an empty list, and any refresh spinner that
                    // is still running is stopped.
                    swipeToRefresh.setEnabled(false)
                    swipeToRefresh.setRefreshing(false)
                }
            }

            is BookListViewModel.UiState.Content -> {
                fragment.hideLoading()

                with(fragment.binding) {
                    progressBar.hide()
                    swipeToRefresh.setRefreshing(false)
                    bookListView.setVisibility(View.VISIBLE)
                    emptyView.setVisibility(View.GONE)
                    // Pull-to-refresh works only while the adapter is out of selection mode, so a
                    // pull cannot reload the list while rows are selected.
                    swipeToRefresh.setEnabled(!fragment.getBookListAdapter().selectionMode)
                }
                // These books have already been filtered and sorted by the view model; the adapter
                // only displays them.
                fragment.getBookListAdapter().submitBooks(value.books)
            }
        }
    }
}
