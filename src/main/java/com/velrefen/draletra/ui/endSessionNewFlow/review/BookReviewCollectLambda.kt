/*
 * Waits until the review view model's UI state holds a non-null book model, then passes only that
 * first value to BookReviewCollector together with the dialog, book id, session flag and title.
 * take(1) ends collection after that value, so later state updates never rerun the collector.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.review

import app.review.BookReviewCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

class BookReviewCollectLambda(
    private val dialog: BookReviewDialog,
    private val bookId: String,
    private val isNewSession: Boolean,
    private val bookTitle: String
) {
    suspend fun collectEvents() {
        dialog.viewModel.uiStateFlow.map { it.bookModel }.filterNotNull()
            .take(1).collect(
                BookReviewCollector(
                    dialog,
                    bookId,
                    isNewSession,
                    bookTitle
                )
            )
    }
}
