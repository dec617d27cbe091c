/*
 * Validates a book as a reading candidate. On success it emits ReadBook and then switches to the
 * "shelf_read" collection. A failure reason is passed to emitError.
 */
package com.velrefen.draletra.bookshelf.presentation

import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.runStorageOperation

internal class ReadBookCoroutine(
    private val viewModel: BookshelfViewModel,
) {
    suspend operator fun invoke(bookId: String) {
        when (val result = runStorageOperation { viewModel.actions.validateReadingCandidateUseCase(bookId) }) {
            is ShelfResult.Success -> {
                // Uses the id from the validated result rather than the bookId argument.
                viewModel.effectChannel.send(ShelfEffect.ReadBook(result.value.id))
                viewModel.onCollectionSelected("shelf_read", null)
            }

            is ShelfResult.Failure -> viewModel.emitError(result.reason)
        }
    }
}
