/*
 * Streams shelf preferences and offers suspending calls that take a collection key and that save
 * filters.
 */
package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.bookshelf.domain.model.ShelfPreferences
import kotlinx.coroutines.flow.Flow

interface ShelfPreferencesRepository {
    fun observe(): Flow<ShelfPreferences>
    suspend fun loadCollectionKey(key: ShelfCollectionKey)
    suspend fun saveFilters(filters: ShelfFilters)
}
