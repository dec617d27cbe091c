/*
 * Runs an online book search from the search field and shows the results or an empty state.
 * OnlineSearchFragmentViewModel does the search, and its UiState is first mapped onto this
 * screen's own OnlineSearchFragmentState. One handler per state then switches the progress bar,
 * list and empty-state view. A NavigateToBookInfo state puts its book in the activity-scoped
 * shared view model before navigating to the book info screen.
 */
package com.velrefen.draletra.ui.addBook.multiple

import addbook.OnlineSearchStateHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.gone
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.visible
import kotlinx.coroutines.launch
import com.velrefen.draletra.databinding.FragmentSearchBookBinding
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.OnlineSearchFragmentViewModel
import com.velrefen.draletra.ui.searchBook.SearchBookAdapter
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnlineSearchFragment : BaseBindingFragment<FragmentSearchBookBinding>() {

    private val viewModel: OnlineSearchFragmentViewModel by viewModel()
    internal val sharedViewModel: SharedAddMultipleBooksViewModel by activityViewModel()

    /**
     * The adapter is created on first use, and each tap on a result hands that book to a new
     * OnlineSearchStateHandler built on this fragment.
     */
    internal val searchAdapter by lazy {
        SearchBookAdapter { book -> OnlineSearchStateHandler(this, 1)(book as Object) }
    }

    /**
     * true shows the empty-state view and hides the list, and false does the reverse. The progress
     * bar is hidden in both cases.
     */
    internal fun setResultsVisible(visible: Boolean) = with(binding) {
        progressBar.gone()

        when (visible) {
            true -> {
                emptyStateView.visible()
                recyclerView.gone()
            }

            false -> {
                recyclerView.visible()
                emptyStateView.gone()
            }
        }
    }

    /**
     * Error becomes BookError. EmptyList becomes SearchResults with no books and noResultsFound
     * set to true, and BooksFound becomes SearchResults with noResultsFound set to false.
     */
    private fun handleState(state: OnlineSearchFragmentViewModel.UiState) = handleState(
        when (state) {
            OnlineSearchFragmentViewModel.UiState.Loading -> OnlineSearchFragmentState.Loading
            OnlineSearchFragmentViewModel.UiState.Error -> OnlineSearchFragmentState.BookError("RESPONSE_ERROR")
            OnlineSearchFragmentViewModel.UiState.EmptyList -> OnlineSearchFragmentState.SearchResults(null, true)
            is OnlineSearchFragmentViewModel.UiState.BooksFound -> OnlineSearchFragmentState.SearchResults(state.books, false)
        }
    )

    private fun handleState(state: OnlineSearchFragmentState) {
        when (state) {
            // Idle shows the empty-state view, as before any search.
            OnlineSearchFragmentState.Idle -> setResultsVisible(visible = true)
            OnlineSearchFragmentState.Loading -> handleLoading(isLoading = true)
            is OnlineSearchFragmentState.SearchResults -> handleSearchResults(
                books = state.books,
                noResultsFound = state.noResultsFound
            )

            is OnlineSearchFragmentState.BookError -> handleBookError(bookError = state.bookError)
            is OnlineSearchFragmentState.NavigateToBookInfo -> handleNavigateToBookInfo(book = state.book)
        }
    }

    /**
     * Loading also hides the empty state, so only the progress bar shows, and it leaves the list
     * as it was.
     */
    private fun handleLoading(isLoading: Boolean) = with(binding) {
        progressBar.apply {
            when (isLoading) {
                true -> {
                    emptyStateView.gone()
                    visible()
                }

                false -> gone()
            }
        }
    }

    /**
     * Books replace the adapter's items and show the list. For EmptyList the books are null, so
     * the old items stay in the adapter but are hidden behind the empty state.
     */
    private fun handleSearchResults(books: List<BookModel>?, noResultsFound: Boolean?) {
        books?.let {
            searchAdapter.run { clearItems(); addAllItems(it) }
            setResultsVisible(visible = false)
        }

        noResultsFound?.let {
            if (it) setResultsVisible(visible = true)
        }
    }

    /**
     * Only the progress bar is hidden here, so the list and the empty state keep their last
     * visibility.
     */
    private fun handleBookError(bookError: String) {
        handleLoading(isLoading = false)
        showToast(requireContext().getString(R.string.book_not_found))
    }

    private fun handleNavigateToBookInfo(book: BookModel) {
        sharedViewModel.mutableReturnedBook.value = book
        findNavController().navigate(R.id.action_online_search_to_onlineSearchBookInfo)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createView(inflater, container, FragmentSearchBookBinding::inflate)
    }

    override fun onResume() {
        super.onResume()
        binding?.searchInput?.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.state.observe(viewLifecycleOwner) { state ->
            handleState(state = state)
        }

        binding?.apply {
            topBarBackArea.gone()
            topBarDivider.gone()
            // A search starts only for the search action with non-empty text. It runs in the
            // view's lifecycle scope, so it is cancelled with the view. Returning true consumes
            // every action.
            searchInput.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        if (searchInput.text.toString().isNotEmpty()) {
                            viewLifecycleOwner.lifecycleScope.launch {
                                viewModel.searchBooks(query = searchInput.text.toString())
                            }
                            searchInput.clearFocus()
                        }
                    }
                }

                true
            }

            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = searchAdapter
        }
    }
}
