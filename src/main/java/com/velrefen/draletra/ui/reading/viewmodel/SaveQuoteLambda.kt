/*
 * Saves a typed quote and its page number, which is kept as a string, to the current book, and
 * then emits a saved event or an error event to the dialog.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

class SaveQuoteLambda(
    val viewModel: ReadingSessionDialogViewModel,
    private val pageNumber: String,
    private val quote: String,
){
    suspend
    operator fun invoke() {
        try {
            val quoteModel = QuoteModel()
            quoteModel.pageNumber = pageNumber
            quoteModel.quote = quote
            quoteModel.dateAdded = System.currentTimeMillis()
            viewModel.bookRepository.uploadQuote(viewModel.book?.localId, quoteModel)
            viewModel.mutableEvents.emit(UiState.SavedSuccessfully(R.string.quote_saved))
        }catch (e: Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            viewModel.mutableEvents.emit(UiState.Error(R.string.error_adding_quote))
        }
    }
}
