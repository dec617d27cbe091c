/*
 * Exposes a UiState flow as a flow of its bookModel values. Each collect starts a new collection
 * of the source through DalmeFenUiStateCollector.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen

import com.velrefen.draletra.models.book.BookModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DalmeFenUiStateFlow(private val source: Flow<DalmeFenViewModel.UiState>) : Flow<BookModel?> {
    override suspend fun collect(collector: FlowCollector<BookModel?>) =
        source.collect(DalmeFenUiStateCollector(collector))
}
