package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import kotlinx.coroutines.flow.Flow

interface ShelfPreferencesRepository {
    /**
     * Emits preferences directly, without BookResult wrapping, unlike the load and save calls.
     */
    fun observePreferences(): Flow<ShelfPreferences>
    suspend fun loadCollectionKey(default: ShelfCollectionKey): BookResult<ShelfCollectionKey>
    suspend fun saveFilters(filters: ShelfFilters): BookResult<Unit>
}
