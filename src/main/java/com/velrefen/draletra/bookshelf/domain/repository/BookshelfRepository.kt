/*
 * Gives a collection's repository state both as a stream and as a one-off load, and commits shelf
 * changes through a request that answers with a commit result.
 */
package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitRequest
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import kotlinx.coroutines.flow.Flow

interface BookshelfRepository {
    fun observeCollection(key: ShelfCollectionKey): Flow<ShelfRepositoryState>
    suspend fun loadCollection(key: ShelfCollectionKey): ShelfRepositoryState
    suspend fun commit(request: ShelfCommitRequest): ShelfCommitResult
}
