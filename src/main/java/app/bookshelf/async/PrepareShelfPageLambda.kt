/*
 * Builds one page of a saved bookshelf's layout. It first checks that the shelf's collection is
 * still in the snapshot. It then clamps the page to the policy's page size and optional
 * preparation limit, hydrates only the books on that page's rows, and asks the layout engine for
 * that row window. The page keeps its start row and the next start row, so a caller can pass
 * nextRow back as startIndex until it is null.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.layout.ShelfPage
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccessPolicy
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.repository.coverBookIds
import com.velrefen.draletra.bookshelf.domain.usecase.PrepareShelfPageUseCase

// Lays out one page of shelf rows starting at startIndex.
class PrepareShelfPageLambda(
    private val startIndex: Int,
    private val snapshot: ShelfLibrarySnapshot,
    private val bookshelf: SavedBookshelf,
    private val policy: ShelfAccessPolicy,
    private val prepareUseCase: PrepareShelfPageUseCase,
    private val catalog: ShelfDecorationCatalog,
    private val constraints: ShelfLayoutConstraints,
    private val filters: ShelfFilters,
) {
    suspend operator fun invoke(): ShelfResult<ShelfPage> {
        // A negative start throws IllegalArgumentException instead of returning a failure.
        require(value = startIndex >= 0)
        val arrangement = bookshelf.arrangement
        if (snapshot.hasCollection(key = arrangement.collection).not()) {
            return ShelfResult.Failure(reason = ShelfFailure.COLLECTION_REMOVED)
        }

        val availableRows = arrangement.rows.size
        val preparationLimit =
            minOf(a = availableRows, b = policy.preparationLimit ?: Int.MAX_VALUE)
        // A null policy limit caps nothing. Example: with 10 rows, a limit of 6 and a start of 4,
        // remaining is 2. A start of 8 gives 0 instead of a negative count.
        val remainingRows = (preparationLimit - startIndex).coerceAtLeast(minimumValue = 0)
        val pageSize = minOf(a = policy.pageSize, b = remainingRows)
        val visibleRows = arrangement.rows.drop(n = startIndex).take(n = pageSize)
        val coverIds = arrangement.copy(rows = visibleRows).coverBookIds()

        // Only the books on this page's rows get hydrated.
        val hydratedSnapshot =
            if (coverIds.isEmpty()) {
                snapshot
            } else {
                // If saving yields null, the layout falls back to the snapshot without hydration
                // rather than failing.
                prepareUseCase.libraryRepository.saveLibrary(
                    snapshot = snapshot,
                    changedBookIds = coverIds,
                ) ?: snapshot
            }
        // The engine gets the full arrangement, and startRow with rowCount picks the window. Books
        // are keyed by id, so a duplicate id keeps the last book.
        val layoutResult =
            prepareUseCase.layoutEngine.layout(
                    arrangement = arrangement,
                    books = hydratedSnapshot.booksFor(arrangement.collection)
                        .associateBy { book ->
                            book.id
                        },
                    appearances = bookshelf.bookAppearances,
                    decorations = catalog,
                    constraints = constraints,
                    filters = filters,
                    access = policy,
                    startRow = startIndex,
                    rowCount = pageSize,
                )
        val scene =
            when (layoutResult) {
                is ShelfResult.Failure -> return layoutResult
                is ShelfResult.Success -> layoutResult.value
            }
        // Example: a start of 4 with a page size of 2 and a limit of 6 gives 6, which is not below
        // 6, so nextRow is null and paging stops. A start of 0 gives 2.
        val nextStartRow = (startIndex + pageSize).takeIf(predicate = { next -> next < preparationLimit })

        return ShelfResult.Success(
            value =
                ShelfPage(scene = scene, startRow = startIndex, nextRow = nextStartRow)
        )
    }
}
