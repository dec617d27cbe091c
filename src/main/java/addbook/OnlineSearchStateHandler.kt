/*
 * Reacts to the online search screen. Kind 0 renders each UiState from the search view model, and
 * any other kind adds a picked BookModel to the shared view model. Loading shows only the progress
 * bar and hides the empty view and the list. Found books refill the adapter, an empty list calls
 * setResultsVisible with true, and an error shows the generic message.
 */
package addbook

import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.OnlineSearchFragment
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.OnlineSearchFragmentViewModel.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnlineSearchStateHandler(
    private val fragment: OnlineSearchFragment,
    private val kind: Int,
) : Function1<Object?, Unit> {
    override fun invoke(p1: Object?) {
        when (kind) {
            0 -> { val adapter = fragment.searchAdapter
                val searchState = p1 as UiState

                when (searchState) {
                    is UiState.Loading -> {
                        val binding = fragment.binding
                        binding.progressBar.visibility = View.VISIBLE
                        binding.emptyStateView.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                    }

                    is UiState.BooksFound -> {
                        // Clearing first makes a new result replace the list rather than extend
                        // it.
                        adapter.clearItems()

                        searchState.books.forEach { bookModel ->
                            val searchAdapter = adapter

                            // Each book is added in its own coroutine through the main dispatcher,
                            // so items are added later, not within this call and not before
                            // setResultsVisible runs.
                            CoroutineScope(Dispatchers.Main).launch {
                                searchAdapter.addItem(bookModel)
                            }
                        }

                        fragment.setResultsVisible(false)
                    }
                    is UiState.EmptyList -> {
                        fragment.setResultsVisible(true)
                    }
                    is UiState.Error -> {
                        fragment.showMessage(R.string.generic_error_message)
                    }
                }
     }
            else -> { val book = p1 as BookModel
                // The search is a page of the add-multiple pager: the chosen book joins the shared list.
                fragment.sharedViewModel.addBook(book)
               Unit }
        }
    }
}
