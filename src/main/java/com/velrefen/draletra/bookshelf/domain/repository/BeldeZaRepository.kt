package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import kotlinx.coroutines.flow.Flow

interface BeldeZaRepository {
    /**
     * Maps widget ids to their collection keys; loadWidget may report null inside a success.
     */
    fun observeWidgets(): Flow<BookResult<Map<Int, ShelfCollectionKey>>>
    suspend fun loadWidget(widgetId: Int): BookResult<ShelfCollectionKey?>
    suspend fun updateWidget(widgetId: Int, collection: ShelfCollectionKey): BookResult<Unit>
    suspend fun removeWidget(widgetId: Int): BookResult<Unit>
}
