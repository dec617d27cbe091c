/*
 * Checks that an ISBN is well formed, looks it up through the view model's search use case, and
 * emits either a BookFound event or an Error event on the view model's UI event flow. It then
 * resets the view model's searchJob to null.
 */
package com.velrefen.draletra.ui.addBook.single

import com.twodoor.draletra.R
import kotlin.coroutines.cancellation.CancellationException

class FetchBookByIsbnLambda(
    private val viewModel: AddBookViewModel,
    private val isbn: String
) {
    suspend operator fun invoke() {
        // Accepts ten digits, nine digits followed by an uppercase X, thirteen digits, or five
        // hyphenated groups; for example 978-3-16-148410-0 matches. Check digits are not verified.
        val isbnRegex = Regex("^(?:\\d{9}X|\\d{10}|\\d{13}|\\d{3}-\\d{1,5}-\\d{1,7}-\\d{1,7}-\\d{1})$")

        if (!isbnRegex.matches(isbn)) {
            viewModel.uiEventsFlow.emit(
                AddBookViewModel.UiState.Error(
                    R.string.invalid_isbn_header,
                    R.string.invalid_isbn
                )
            )
            // This early return skips the final reset, so searchJob is cleared here as well.
            viewModel.searchJob = null
            return
        }

        // Any failure is turned into the generic error event. A CancellationException is rethrown
        // instead, which also skips the reset below.
        runCatching {
            val book = viewModel.searchIsbnUseCase(isbn = isbn)
            viewModel.uiEventsFlow.emit(AddBookViewModel.UiState.BookFound(book))
        }.onFailure { error ->
            if (error is CancellationException) throw error
            error.printStackTrace()
            viewModel.uiEventsFlow.emit(
                AddBookViewModel.UiState.Error(
                    R.string.generic_error_title,
                    R.string.generic_error_message
                )
            )
        }

        viewModel.searchJob = null
    }
}
