/*
 * For a set of imported book ids, reinitializes each shelf collection those books belong to, plus
 * the all-books shelf. One constraints value and one library snapshot serve the whole run, and the
 * result list holds one commit result per shelf in key order.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import constraints.ShelfConstraintsProvider

internal class InitializeImportedBookshelvesUseCase(
    val libraryRepository: ShelfLibraryRepository,
    val initializeBookshelf: InitializeBookshelfUseCase,
    val constraintsProvider: ShelfConstraintsProvider,
) {
    suspend operator fun invoke(bookIds: HashSet<String>): List<ShelfCommitResult> {
        // An empty set returns at once, without reading constraints or loading the library.
        if (bookIds.isEmpty()) return emptyList()
        val constraints = constraintsProvider()
        val snapshot = libraryRepository.loadLibrary()

        val collectionIds = snapshot.books
            .filter { it.id in bookIds }
            .flatMapTo(HashSet()) { it.collectionIds }
        val allBooks = listOf<ShelfCollectionKey>(ShelfCollectionKey.AllBooks)
        // Collection ids that are missing from the snapshot are dropped. AllBooks is appended
        // last, so it is always present.
        val affectedKeys = snapshot.collections
            .filter { it.id in collectionIds }
            .map { ShelfCollectionKey.Collection(it.id) } + allBooks

        return affectedKeys.map { key ->
            var result = initializeBookshelf.initialize(key, constraints, bookIds)
            // Retry up to twice while the commit reports a conflict.
            repeat(times = 2) {
                // Only a CONFLICT failure triggers another attempt, so each key gets at most three
                // calls. For example, conflict, conflict, then success returns the success.
                if (result != ShelfCommitResult.Failed(ShelfFailure.CONFLICT)) return@repeat
                result = initializeBookshelf.initialize(key, constraints, bookIds)
            }
            result
        }
    }
}
