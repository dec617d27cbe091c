/*
 * Looks up the book by its local id and writes the result into the review view model's UI state;
 * update applies the copy atomically against concurrent changes.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.review

import kotlinx.coroutines.flow.update

class LoadBookLambda(
    private val viewModel: BookReviewViewModel,
    private val bookId: String
) {

    suspend fun loadBook() {
        val book = viewModel.bookRepository.findBookByLocalId(bookId)

        viewModel.uiState.update { state ->
            state.copy(bookModel = book)
        }
    }
}
