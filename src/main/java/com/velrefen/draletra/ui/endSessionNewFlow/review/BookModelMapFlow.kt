/*
 * Exposes the review state flow as a flow of its book model. Collecting it collects the StateFlow,
 * so it never completes on its own.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.review

import com.velrefen.draletra.models.book.BookModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class BookModelMapFlow(private val source: StateFlow<BookReviewViewModel.UiState>) : Flow<BookModel?> {
    override suspend fun collect(collector: FlowCollector<BookModel?>) {
        source.collect(BookModelMapCollector(collector))
    }
}
