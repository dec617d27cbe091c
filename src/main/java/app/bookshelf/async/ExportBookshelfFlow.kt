/*
 * Builds a suspend action that exports the top three rows of one collection as a rendered scene.
 * It checks that the committed library still holds the collection and loads the shelf. If the top
 * three rows have cover book ids, it saves the library with them. It then reconciles the
 * arrangement against the resulting snapshot. Layout runs on the use case's dispatcher and covers
 * rows 0 to 2. A layout failure is returned as is; otherwise the scene goes to the export
 * repository with the shelf's library appearance.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.model.ShelfExportRequest
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfRow
import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.repository.coverBookIds
import com.velrefen.draletra.bookshelf.domain.usecase.ExportBookshelfUseCase
import kotlinx.coroutines.withContext

fun interface ExportBookshelfFlow {
    suspend operator fun invoke(): ShelfResult<*>
}

internal fun exportBookshelfFlow(
    useCase: ExportBookshelfUseCase,
    request: ShelfExportRequest,
    constraints: ShelfLayoutConstraints,
): ExportBookshelfFlow = ExportBookshelfFlow {
    val committedLibrary = useCase.libraryRepository.loadLibrary()
    if (!committedLibrary.hasCollection(request.collection)) {
        return@ExportBookshelfFlow ShelfResult.Failure(ShelfFailure.COLLECTION_REMOVED)
    }
    val bookshelf = useCase.bookshelfRepository.loadCollection(request.collection)
    // Only the first three rows supply cover ids, which matches the three rows the layout is asked
    // for.
    val coverBookIds = bookshelf.arrangement.copy(rows = bookshelf.arrangement.rows.take(3)).coverBookIds()
    val snapshotLibrary = if (coverBookIds.isEmpty()) {
        committedLibrary
    } else {
        useCase.libraryRepository.saveLibrary(committedLibrary, coverBookIds)
    }
    // This check runs after the library save, so a shelf that reports another collection fails as
    // CONFLICT even though that save has already happened.
    if (bookshelf.arrangement.collection != request.collection) {
        return@ExportBookshelfFlow ShelfResult.Failure(ShelfFailure.CONFLICT)
    }
    val decorations = useCase.decorationRepository.loadDecorations()
    val scene = withContext(useCase.dispatcher) {
        val books = snapshotLibrary.booksFor(request.collection).associateBy { it.id }
        val normalized = ShelfReconciliationPolicy.reconcileArrangement(bookshelf.arrangement, snapshotLibrary)
        val rows = normalized.rows.toMutableList()
        // Pad the export to three rows, each empty row with an id no other row uses.
        while (rows.size < 3) {
            val suffix = rows.size
            var rowId = "export:empty:$suffix"
            // With one reconciled row, padding adds export:empty:1 and export:empty:2. Each of
            // these ids gets extra colons while it collides with an id already in the list.
            while (rows.any { it.id == rowId }) rowId = "$rowId:"
            rows += ShelfRow(id = rowId, groups = emptyList())
        }
        val canvasArrangement = normalized.copy(rows = rows)
        useCase.layoutEngine.layout(
            arrangement = canvasArrangement,
            books = books,
            appearances = bookshelf.bookAppearances,
            decorations = decorations,
            constraints = constraints,
            startRow = 0,
            rowCount = 3,
        )
    }
    when (scene) {
        is ShelfResult.Failure -> scene
        is ShelfResult.Success -> useCase.exportRepository.exportScene(scene.value, bookshelf.libraryAppearance)
    }
}
