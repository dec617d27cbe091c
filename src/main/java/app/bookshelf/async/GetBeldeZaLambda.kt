/*
 * Builds a suspend action that produces a widget snapshot for one collection from a shelf,
 * library, decorations and constraints that are already loaded. It first runs automatic placement
 * with no top-placement or imported book ids. It then lays out the placed arrangement and
 * appearances from row 0 and pairs the scene with the shelf's library appearance. A failure from
 * either step is returned at once, so layout runs only after a successful placement.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.BeldeZaSize
import com.velrefen.draletra.bookshelf.domain.model.BeldeZaSnapshot
import com.velrefen.draletra.bookshelf.domain.usecase.GetBeldeZaUseCase

fun interface GetBeldeZaLambda {
    suspend operator fun invoke(): ShelfResult<BeldeZaSnapshot>
}

internal fun getBeldeZaFlow(
    useCase: GetBeldeZaUseCase,
    bookshelf: SavedBookshelf,
    library: ShelfLibrarySnapshot,
    constraints: ShelfLayoutConstraints,
    decorations: ShelfDecorationCatalog,
    collection: ShelfCollectionKey,
    size: BeldeZaSize,
): GetBeldeZaLambda = GetBeldeZaLambda {
    val placedArrangement = when (
        val result = useCase.shelfAutomaticPlacementPolicy.place(
            saved = bookshelf,
            library = library,
            constraints = constraints,
            topPlacementBookIds = emptySet(),
            decorations = decorations,
            importedBookIds = emptySet(),
        )
    ) {
        is ShelfResult.Failure -> return@GetBeldeZaLambda result
        is ShelfResult.Success -> result.value
    }

    // The widget size's columnCount sets how many rows the layout shows.
    val visibleRows = size.columnCount
    // Placement sees the whole library, but layout gets only the requested collection's books,
    // keyed by id.
    val scene = when (
        val result = useCase.shelfLayoutEngine.layout(
            arrangement = placedArrangement.arrangement,
            books = library.booksFor(collection).associateBy { it.id },
            appearances = placedArrangement.appearances,
            decorations = decorations,
            constraints = constraints,
            startRow = 0,
            rowCount = visibleRows,
        )
    ) {
        is ShelfResult.Failure -> return@GetBeldeZaLambda result
        is ShelfResult.Success -> result.value
    }

    ShelfResult.Success(BeldeZaSnapshot(scene, bookshelf.libraryAppearance))
}
