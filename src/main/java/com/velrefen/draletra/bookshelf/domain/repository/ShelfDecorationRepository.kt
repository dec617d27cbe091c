/*
 * Offers the decoration catalog as a stream of updates and as a single suspending load.
 */
package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import kotlinx.coroutines.flow.Flow

interface ShelfDecorationRepository {
    fun observeCatalog(): Flow<ShelfDecorationCatalog>
    suspend fun loadDecorations(): ShelfDecorationCatalog
}
