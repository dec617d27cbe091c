/*
 * Applies a batch of shelf edits to one collection as an optimistic-concurrency commit. The stored
 * arrangement's revision is compared with the revision the caller expected. On a mismatch nothing
 * is written and a Conflict carrying the current revision is returned. Otherwise each operation is
 * written through the arrangement DAO or the library repository in list order. The collection is
 * then read back and returned inside Success.
 */
package com.velrefen.draletra.bookshelf.data.repository

// Left out of the build (README): BookshelfRepositoryImpl.commit as the first commit holds it, written
// against another version's ShelfCommitRequest (expected, operations, createdMillis),
// ShelfDomainOperation, ShelfCommitResult.Conflict/Success and ShelfArrangementDao/ShelfLibraryRepository
// members (replaceArrangement, deleteBookAppearance, upsertPreset...) found nowhere in the tree.

import com.velrefen.draletra.bookshelf.domain.model.ShelfDomainOperation

private class OtherBookshelfRepositoryImpl {
    /**
     * All reads and writes run on the injected dispatcher, and every return leaves through
     * withContext.
     */
    override suspend fun commit(request: ShelfCommitRequest): ShelfCommitResult = withContext(dispatcher) {
        val collectionId = ShelfEntityMapper.formatCollectionKey(request.collection)
        // A collection with no stored arrangement counts as revision 0, so a first commit must
        // expect 0.
        val current = arrangementDao.getArrangement(collectionId)?.revision ?: 0L
        if (current != request.expected.revision) {
            // Nothing has been written yet at this point, so a conflict leaves storage untouched.
            return@withContext ShelfCommitResult.Conflict(current)
        }

        // Operations apply in list order, so a later operation on the same book or arrangement
        // overwrites an earlier one.
        request.operations.forEach { operation ->
            when (operation) {
                is ShelfDomainOperation.SetArrangement -> {
                    arrangementDao.replaceArrangement(operation.arrangement, request.createdMillis)
                }

                is ShelfDomainOperation.SetBookAppearance -> {
                    // Deleting the book's row before inserting it makes the insert act as a
                    // replace, leaving one appearance per book.
                    arrangementDao.deleteBookAppearance(operation.appearance.bookId)
                    arrangementDao.insertBookAppearance(
                        listOf(
                            BookShelfAppearanceEntity(
                                bookId = operation.appearance.bookId,
                                style = operation.appearance.style,
                                accent = operation.appearance.accent,
                                paletteSeed = operation.appearance.paletteSeed,
                                coverVersion = operation.appearance.coverVersion,
                            ),
                        ),
                    )
                }

                is ShelfDomainOperation.SetLibraryAppearance -> {
                    // Accents are packed into an Int. For example, WARM_LIGHTS (ordinal 0) plus
                    // PUMPKINS (ordinal 2) gives 1 or 4, which is 5. A null accent list gives 0.
                    arrangementDao.replaceLibraryAppearance(
                        LibraryShelfAppearanceEntity(
                            style = operation.appearance.style?.name,
                            // One bit per accent, indexed by its ordinal
                            accentMask = operation.appearance.accents.orEmpty()
                                .fold(0) { mask, accent -> mask or (1 shl accent.ordinal) },
                            preservedBrightnessMask = operation.appearance.brightnessMask,
                        ),
                    )
                }

                is ShelfDomainOperation.ImportPreset -> {
                    // The preset is stored on its own, with no arrangement or appearance attached,
                    // and stamped with the request's time.
                    libraryRepository.upsertPreset(
                        preset = operation.preset,
                        arrangement = null,
                        appearance = null,
                        createdMillis = request.createdMillis,
                    )
                }
            }
        }
        // The result is read back from storage, with compatibility applied, rather than built from
        // the request.
        ShelfCommitResult.Success(readCollection(request.collection, applyCompatibility = true))
    }

}
