/*
 * Sends an OpenBook effect only when the book is in the currently loaded library. Otherwise it
 * emits a BOOK_REMOVED error.
 */
package com.velrefen.draletra.bookshelf.presentation

import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure

internal class OpenBookIfPresent(
    private val viewModel: BookshelfViewModel,
) {
    suspend operator fun invoke(bookId: String) {
        // A null library or null books list counts as absent.
        val present = viewModel.uiState.value.library?.books?.any { it.id == bookId } == true
        if (present) viewModel.effectChannel.send(ShelfEffect.OpenBook(bookId))
        else viewModel.emitError(ShelfFailure.BOOK_REMOVED)
    }
}
