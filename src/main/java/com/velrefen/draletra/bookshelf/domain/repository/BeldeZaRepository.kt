/*
 * Maps widget ids to collection keys through load, update and remove, and emits a Flow of change
 * signals that carry no data.
 */
package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import kotlinx.coroutines.flow.Flow

interface BeldeZaRepository {
    fun observeChanges(): Flow<Unit>
    suspend fun loadWidget(widgetId: Int): ShelfCollectionKey?
    suspend fun updateWidget(widgetId: Int, collection: ShelfCollectionKey): Unit
    suspend fun removeWidget(widgetId: Int): Unit
}
