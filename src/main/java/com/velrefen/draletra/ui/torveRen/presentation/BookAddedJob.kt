/*
 * Marks one recommended book as added in the chat list and emits the result as BookAdded; any
 * failure is recorded to Crashlytics rather than thrown.
 */
package com.velrefen.draletra.ui.torveRen.presentation

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenFlatUi

class BookAddedJob(
    private val viewModel: TorveRenViewModel,
    private val bookId: String,
    private val book: BookModel,
) {
    suspend fun run() {
        runCatching {
            // Both the sectionId and the book localId must match, so the same book under another
            // section stays unflagged; map builds a new list, leaving viewModel.messages itself
            // unchanged.
            val updated = viewModel.messages.map { item ->
                if (item is TorveRenFlatUi.RecommendationsBook
                    && item.sectionId == bookId
                    && item.book.localId == book.localId
                ) {
                    TorveRenFlatUi.RecommendationsBook(
                        book = item.book.copy(item.book).apply { bookAddedToDraletra = true },
                        sectionId = item.sectionId,
                    )
                } else {
                    item
                }
            }
            viewModel.uiEvents.emit(TorveRenViewModel.UiState.BookAdded(ArrayList(updated)))
        }.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
    }
}
