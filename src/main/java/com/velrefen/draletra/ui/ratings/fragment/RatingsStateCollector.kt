package com.velrefen.draletra.ui.ratings.fragment

import app.callbacks.DispatchLambda
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.setSafeClickListener
import com.velrefen.draletra.setupEditRatingCallout
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.ratings.models.BookRatingsUserEvents
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies each UiState to the fragment's binding, adapter and view model.
 */
class RatingsStateCollector(
    private val fragment: BookRatingsFragment,
) : FlowCollector<BookRatingsViewModel.UiState> {

    override suspend fun emit(value: BookRatingsViewModel.UiState) {
        val state = value
        val binding = fragment.binding
        with(binding) {
            // Every state hides the header, and every state but CostumeFetched starts from the
            // content layout. Only Loading, ShowEmptyState and an empty RatingsFetched change that
            // afterwards, while CostumeFetched keeps whichever layout is already shown.
            loadingRatingsHeader.hide()
            if (state !is BookRatingsViewModel.UiState.CostumeFetched) {
                BookRatingsFragment.showRatingsContent(binding)
            }

            when (state) {
                is BookRatingsViewModel.UiState.CostumeFetched -> {
                    containerSB.setupEditRatingCallout(state.mascotCostume)
                }

                is BookRatingsViewModel.UiState.RatingsFetched -> {
                    // Show the book details and its given ratings
                    val book = state.bookModel
                    with(bookContainer) {
                        bookTitleTv.text = book.name
                        bookAuthorTv.text = book.author
                        // A book without a rating shows zero stars.
                        bookRating.rating = book.ratingFloat ?: 0f
                        bookCoverImg.loadBookCover(book)
                    }
                    if (state.givenRatings.isEmpty()) {
                        BookRatingsFragment.showEmptyState(binding)
                    } else {
                        BookRatingsFragment.showRatingsContent(binding)
                        fragment.adapterLazy.value.submitList(state.givenRatings)
                    }

                    val bookName = book.name
                    // Listeners are replaced on each RatingsFetched and hold this state's
                    // combinedRatings, not lists from later refreshes.
                    binding.deleteRatings.setOnClickListener {
                        fragment.viewModel.handleEvent(
                            BookRatingsUserEvents.DeleteRatings(bookName, state.combinedRatings)
                        )
                    }
                    binding.backBtn.setOnClickListener {
                        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                    // The add/edit dialog takes the local id, the same kind of id fetchRatings
                    // looks the book up by; its save hands the edited ratings back as SaveRatings.
                    val localId = book.localId
                    setSafeClickListener({
                        DispatchLambda(0, fragment, state.combinedRatings, localId).invoke(null)
                    }, binding.editBookRatingsBtn)
                }

                is BookRatingsViewModel.UiState.RefreshRatings -> {
                    fragment.adapterLazy.value.submitList(state.ratings)
                }

                BookRatingsViewModel.UiState.ShowEmptyState -> {
                    BookRatingsFragment.showEmptyState(binding)
                }

                BookRatingsViewModel.UiState.Loading -> {
                    binding.loadingRatingsHeader.show()
                }
            }
        }
    }
}
