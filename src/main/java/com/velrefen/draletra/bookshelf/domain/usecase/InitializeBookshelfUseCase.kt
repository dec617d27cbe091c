/*
 * Runs automatic placement over a saved shelf collection and commits whatever placement changes.
 * initialize refuses to run while an edit session is open for the key. Otherwise it loads the
 * collection, library and decoration catalog and runs the placement policy on the injected
 * dispatcher. It then either hands back the loaded collection untouched or sends one commit
 * request holding only the changed appearances. Any non-cancellation exception comes back as a
 * STORAGE failure rather than being thrown.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.model.ShelfAppearanceChange
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitRequest
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAutomaticPlacement
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAutomaticPlacementPolicy
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEditSessionRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfIdGenerator
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.coverBookIds
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class InitializeBookshelfUseCase(
    val bookshelfRepository: BookshelfRepository,
    val shelfLibraryRepository: ShelfLibraryRepository,
    val shelfAutomaticPlacementPolicy: ShelfAutomaticPlacementPolicy,
    val shelfIdGenerator: ShelfIdGenerator,
    val coroutineDispatcher: CoroutineDispatcher,
    val shelfEditSessionRepository: ShelfEditSessionRepository,
    val shelfDecorationRepository: ShelfDecorationRepository,
) {
    /**
     * The suppression covers the catch of plain Exception at the end, which turns any failure from
     * the repositories, the policy or the id generator into a Failed result.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun initialize(
        key: ShelfCollectionKey,
        constraints: ShelfLayoutConstraints,
        selectedDecorationIds: Set<String> = emptySet(),
        priorityDecorationIds: Set<String> = emptySet(),
    ): ShelfCommitResult {
        return try {
            // An open edit session for this key stops the run before anything is loaded or
            // written.
            if (shelfEditSessionRepository.loadSessionFor(key) != null) {
                return ShelfCommitResult.Failed(ShelfFailure.EDIT_IN_PROGRESS)
            }
            val collection = bookshelfRepository.loadCollection(key)
            val arrangement = collection.arrangement
            val snapshot = shelfLibraryRepository.loadLibrary()
            // The library is saved with the arrangement's cover book ids only when there are some,
            // and what saveLibrary returns is what placement sees. With no cover ids, the loaded
            // snapshot is used unchanged and nothing is written.
            val libraryBooks = arrangement.coverBookIds().let { coverBookIds ->
                if (coverBookIds.isEmpty()) snapshot else shelfLibraryRepository.saveLibrary(snapshot, coverBookIds)
            }
            // Gives CONFLICT when the loaded arrangement belongs to a collection other than the
            // requested key.
            if (arrangement.collection != key) return ShelfCommitResult.Failed(ShelfFailure.CONFLICT)
            val decorationCatalog = shelfDecorationRepository.loadDecorations()
            // Only the placement call moves to the injected dispatcher, while the repository calls
            // around it stay in the caller's context. Note the crossed names:
            // priorityDecorationIds go in as topPlacementBookIds, and selectedDecorationIds as
            // importedBookIds.
            val result = withContext(coroutineDispatcher) {
                shelfAutomaticPlacementPolicy.place(
                    saved = collection,
                    library = libraryBooks,
                    constraints = constraints,
                    topPlacementBookIds = priorityDecorationIds,
                    decorations = decorationCatalog,
                    importedBookIds = selectedDecorationIds,
                )
            }
            // A policy failure is returned with its own reason, and no commit is built.
            if (result is ShelfResult.Failure) {
                return ShelfCommitResult.Failed(result.reason)
            }
            // The cast assumes Success is the only other outcome. Any other ShelfResult type would
            // throw ClassCastException, which the catch below reports as STORAGE.
            val placement = (result as ShelfResult.Success<ShelfAutomaticPlacement>).value
            val placedArrangement = placement.arrangement
            val appearances = placement.appearances
            // When placement leaves both the arrangement and every appearance equal to the loaded
            // ones, nothing is committed and the loaded collection is returned as Saved.
            if (placedArrangement == collection.arrangement &&
                appearances == collection.bookAppearances
            ) {
                return ShelfCommitResult.Saved(collection)
            }
            // The request expects the loaded arrangement revision, leaves the library and
            // edit-session fields null, and lists only appearances that differ from the stored
            // ones. For example, if placement returns A and B but only B changed, one change for B
            // is sent. A book with no stored appearance is sent with a null expectedRevision.
            val request = ShelfCommitRequest(
                operationId = shelfIdGenerator.nextId(),
                arrangement = placedArrangement,
                expectedArrangementRevision = collection.arrangement.revision,
                appearanceChanges = appearances.values
                    .filterNot { appearance ->
                        collection.bookAppearances[appearance.bookId] == appearance
                    }
                    .mapTo(ArrayList()) { appearance ->
                        ShelfAppearanceChange(
                            appearance = appearance,
                            expectedRevision = collection.bookAppearances[appearance.bookId]?.revision,
                        )
                    },
                libraryAppearance = null,
                expectedLibraryAppearanceRevision = null,
                editSessionRevision = null,
            )
            // The repository's commit result is returned as it is.
            bookshelfRepository.commit(request)
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown ahead of the general catch so that a cancelled coroutine
            // stays cancelled instead of becoming STORAGE.
            throw cancellation
        } catch (_: Exception) {
            // Every other Exception, from any step above, ends as a STORAGE failure.
            ShelfCommitResult.Failed(ShelfFailure.STORAGE)
        }
    }
}
