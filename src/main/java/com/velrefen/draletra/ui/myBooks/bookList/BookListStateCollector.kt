package com.velrefen.draletra.ui.myBooks.bookList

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
                    // 8 is View.GONE and 0 is View.VISIBLE.
                    bookListView.setVisibility(8)
                    emptyView.setVisibility(8)

                }
            }

            is BookListViewModel.UiState.Empty -> {
                fragment.hideLoading()

                with(fragment.binding) {
                    progressBar.hide()
                    emptyView.setVisibility(0)
                    bookListView.setVisibility(8)
                    // Pull-to-refresh stays off while there are no books.
                    swipeToRefresh.setEnabled(false)
                    swipeToRefresh.setRefreshing(false)
                }
            }

            is BookListViewModel.UiState.Content -> {
                fragment.hideLoading()

                with(fragment.binding) {
                    progressBar.hide()
                    swipeToRefresh.setRefreshing(false)
                    bookListView.setVisibility(0)
                    emptyView.setVisibility(8)
                    // Refresh is disabled while the adapter is in selection mode, so a swipe
                    // cannot interrupt a multi-select.
                    swipeToRefresh.setEnabled(!fragment.getBookListAdapter().selectionMode)
                }
                fragment.getBookListAdapter().submitBooks(value.books)
            }
        }
    }
}
