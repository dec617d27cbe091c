package com.velrefen.draletra.bookshelf.domain.repository

import kotlinx.coroutines.flow.Flow

interface ShelfDecorationRepository {
    /**
     * Streaming and one-shot reads of the same decoration list.
     */
    fun observeDecorations(): Flow<BookResult<List<TopBottomDecorationSpec>>>
    suspend fun loadDecorations(): BookResult<List<TopBottomDecorationSpec>>
}
