/*
 * Uploads an edited quote through the book repository, then refreshes and reloads that book's
 * quotes; failures are logged and emitted as EditError.
 */
package com.velrefen.draletra.ui.bookDetails.quoteList

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListViewModel.UiState

class EditQuoteAction(
    private val viewModel: QuoteListViewModel,
    private val quote: QuoteModel?
) {

    suspend operator fun invoke() {
        try {
            // A null quote or bookId throws here and goes to the catch, so no refresh or reload
            // happens.
            viewModel.bookRepository.uploadQuote(quote!!.bookId!!, quote)
            viewModel.postRefreshEvents(quote.bookId)
            viewModel.loadQuotesForBook(quote.bookId)
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().log("Exception thrown while `editQuote`")
            FirebaseCrashlytics.getInstance().recordException(e)
            viewModel.mutableUiState.emit(UiState.EditError)
        }
    }
}
