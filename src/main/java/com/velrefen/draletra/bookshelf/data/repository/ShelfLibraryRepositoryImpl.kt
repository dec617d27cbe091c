/*
 * Serves the shelf library from its data source as a one-time snapshot and as a stream of loading,
 * ready and failed states. It also rebuilds snapshots with recomputed cover aspect ratios for
 * changed books.
 */
package com.velrefen.draletra.bookshelf.data.repository

import com.velrefen.draletra.bookshelf.data.library.RealmShelfLibraryDataSource
import com.velrefen.draletra.bookshelf.data.library.ShelfCoverAspectRatioResolver
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class ShelfLibraryRepositoryImpl(
    private val dataSource: RealmShelfLibraryDataSource,
    private val coverAspectRatioResolver: ShelfCoverAspectRatioResolver,
) : ShelfLibraryRepository {
    override suspend fun loadLibrary(): ShelfLibrarySnapshot =
        dataSource.snapshot.awaitSnapshot()

    override suspend fun saveLibrary(snapshot: ShelfLibrarySnapshot, changedBookIds: Set<String>): ShelfLibrarySnapshot {
        // With no changed ids the same snapshot instance is returned and the resolver is never
        // called.
        if (changedBookIds.isEmpty()) {
            return snapshot
        }
        val books = snapshot.books.map { book: ShelfBook ->
            val coverReference = book.coverReference
            // Only changed books that have a cover reference are re-resolved; all others keep
            // their current aspect ratio.
            if (book.id in changedBookIds && coverReference != null) {
                book.copy(
                    // Falls back to the default cover aspect ratio when it cannot be resolved.
                    coverAspectRatio = coverAspectRatioResolver.resolve(coverReference)
                        ?: 0.6496815286624203,
                )
            } else {
                book
            }
        }
        return ShelfLibrarySnapshot(books = books, collections = snapshot.collections)
    }

    override fun observeLibrary(): Flow<ShelfLibraryState> =
        dataSource.snapshot.observe()
            .map<ShelfLibrarySnapshot, ShelfLibraryState> {
                ShelfLibraryState.Ready(it)
            }
            .onStart { emit(ShelfLibraryState.Loading) }
            .catch { emit(ShelfLibraryState.Failed()) }
}
