/*
 * Streams the library state, loads a snapshot, and saves a snapshot together with the ids of the
 * books that changed, answering with a snapshot.
 */
package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import kotlinx.coroutines.flow.Flow

interface ShelfLibraryRepository {
    fun observeLibrary(): Flow<ShelfLibraryState>
    suspend fun loadLibrary(): ShelfLibrarySnapshot
    suspend fun saveLibrary(snapshot: ShelfLibrarySnapshot, changedBookIds: Set<String>): ShelfLibrarySnapshot
}
