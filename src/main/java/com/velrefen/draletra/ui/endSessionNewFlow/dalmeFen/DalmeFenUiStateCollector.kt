/*
 * Adapts a BookModel? collector to accept UiState values, forwarding each value's bookModel and
 * dropping dailyGoalExists.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen

import com.velrefen.draletra.models.book.BookModel
import kotlinx.coroutines.flow.FlowCollector

internal class DalmeFenUiStateCollector(private val collector: FlowCollector<BookModel?>) :
    FlowCollector<DalmeFenViewModel.UiState> {
    override suspend fun emit(value: DalmeFenViewModel.UiState) = collector.emit(value.bookModel)
}
