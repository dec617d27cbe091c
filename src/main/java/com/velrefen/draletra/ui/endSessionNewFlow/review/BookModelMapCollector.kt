/*
 * Lets a collector of book models take review UI states, passing on each state's book model
 * downstream, null included.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.review

import com.velrefen.draletra.models.book.BookModel
import kotlinx.coroutines.flow.FlowCollector

class BookModelMapCollector(private val downstream: FlowCollector<BookModel?>) : FlowCollector<BookReviewViewModel.UiState> {
    override suspend fun emit(value: BookReviewViewModel.UiState) {
        downstream.emit(value.bookModel)
    }
}
