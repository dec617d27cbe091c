/*
 * Finds one book among the repository's books, converts its quotes to display models, sorts them
 * and emits BookQuotesFetched, or GetBookQuotesError on any failure.
 */
package com.velrefen.draletra.ui.bookDetails.quoteList

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListViewModel.UiState

class FetchBookQuotesAction(
    private val viewModel: QuoteListViewModel,
    private val bookLocalId: String,
) {

    suspend operator fun invoke() {
        try {
            viewModel.isLoading = false
            // first throws when no book has this localId, which ends in GetBookQuotesError.
            val book = viewModel.bookRepository.books.first { it.localId == bookLocalId }
            val books = book.quoteList?.map { it.convertToDisplay() }
            // A null quoteList also fails here, while an empty one emits an empty list.
            val bookQuoteDisplayList = books!!.sortedWith(quotesForBookComparator())
            viewModel.uiFlow.emit(UiState.BookQuotesFetched(bookQuoteDisplayList))
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().log("Exception thrown while `fetchQuotesForBook`")
            FirebaseCrashlytics.getInstance().recordException(e)
            viewModel.uiFlow.emit(UiState.GetBookQuotesError)
        }
    }
}
