/*
 * Runs a QuoteSyncTransaction for the quote against its owning book in the default Realm, queues a
 * Parse sync for the quote, then has the view model post refresh events and reload the book's
 * quotes. Any failure is logged to Crashlytics and emitted as DeleteError.
 */
package com.velrefen.draletra.ui.bookDetails.quoteList

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.parse.QuoteParse
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListViewModel.UiState
import io.realm.Realm
import app.sync.QuoteSyncTransaction

class DeleteQuoteAction constructor(
    private val viewModel: QuoteListViewModel,
    private val quote: QuoteModel?,
    private val bookLocalId: String,
) {

    suspend operator fun invoke() {
        try {
            val bookModel = viewModel.bookRepository.findBookByLocalId(quote?.bookId)
            // When no book matches the quote's bookId, the transaction and sync are skipped, but
            // the refresh and reload below still run.
            if (bookModel != null) {
                // use closes the Realm instance after the transaction, even when it throws.
                Realm.getDefaultInstance()
                    .use {
                        it.executeTransaction(QuoteSyncTransaction(it, quote!!, bookModel))
                    }
                // A quote without a localId gets no sync queued.
                quote?.localId?.let { localId ->
                    viewModel.bookRepository.enqueueParseSync(QuoteParse::class.java, localId)
                }
            }
            viewModel.postRefreshEvents(bookLocalId)
            viewModel.loadQuotesForBook(bookLocalId)
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().log("Exception thrown while `deleteQuote`")
            FirebaseCrashlytics.getInstance().recordException(e)
            viewModel.mutableUiState.emit(UiState.DeleteError)
        }
    }
}
