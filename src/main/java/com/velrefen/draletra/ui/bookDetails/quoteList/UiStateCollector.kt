/*
 * Applies each UiState from the view model to QuoteListFragment by showing the loading indicator,
 * the costume image, the quote list or an error message.
 */
package com.velrefen.draletra.ui.bookDetails.quoteList

import com.twodoor.draletra.R
import com.velrefen.draletra.loadCostumeImage
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(val fragment: QuoteListFragment) : FlowCollector<UiState> {

    override suspend fun emit(value: UiState) {
        // Loading is hidden for every state first, so only Loading leaves the indicator showing
        // and any result or error clears it.
        fragment.hideLoading()
        when (value) {
            is UiState.Loading -> {
                fragment.showLoading()
            }
            is UiState.CostumeFetched -> {
                fragment.binding.blueDudeIcon.loadCostumeImage(value.costume)
            }
            is UiState.BookQuotesFetched -> {
                // BookQuotesFetched and QuotesFetched both go to updateQuotes, whether the list
                // holds one book's sorted quotes or all books with header rows.
                fragment.updateQuotes(value.quotes)
            }
            is UiState.GetBookQuotesError -> {
                fragment.showMessageRes(R.string.error_fetching_book_quotes)
            }
            is UiState.QuotesFetched -> {
                fragment.updateQuotes(value.quotes)
            }
            is UiState.EditError -> {
                fragment.showMessageRes(R.string.error_edit_quote)
            }
            is UiState.DeleteError -> {
                fragment.showMessageRes(R.string.error_deleting_quote)
            }
            UiState.SaveError -> {
                fragment.showMessageRes(R.string.error_adding_quote)
            }
        }
    }
}
