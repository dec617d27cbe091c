/*
 * Fills a saved bookshelf with the collection's books that are not yet on it. The saved
 * arrangement is first reconciled against the library, imported books are stripped out, default
 * decorations may be seeded, and geometry reconciliation runs. The free horizontal spaces are then
 * measured from a layout-engine scene. Each unplaced book goes, in a fixed sort order, into the
 * first space wide enough, and a new row is appended and laid out alone when none fits. The
 * working row list and the space list are updated in step, and a final layout pass can still turn
 * the result into a failure.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutEngine
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneRow
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKind
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroup
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfRow
import com.velrefen.draletra.bookshelf.domain.repository.ShelfIdGenerator
import com.velrefen.draletra.bookshelf.domain.repository.ShelfRandom
import bookshelf.reflow.MeasurementHolder
import kotlin.math.max
import kotlin.math.min

/**
 * Builds one layout engine from the dimension policy and shares it with geometry reconciliation,
 * so the bounds used to measure free space come from the same layout that validates the result.
 */
internal class ShelfAutomaticPlacementPolicy(
    dimensionPolicy: BookDimensionPolicy,
    reconciliationPolicy: ShelfReconciliationPolicy,
    private val idGenerator: ShelfIdGenerator,
    random: ShelfRandom
) {
    private val layoutEngine = ShelfLayoutEngine(
        bookDimensionPolicy = dimensionPolicy,
        visibilityPolicy = ShelfVisibilityPolicy()
    )
    private val geometryReconciliation = ShelfGeometryReconciliationPolicy(
        layoutEngine = layoutEngine,
        idGenerator = idGenerator
    )
    private val importDecorationPolicy = ShelfImportDecorationPolicy(
        idGenerator = idGenerator,
        random = random
    )

    /**
     * Returns COLLECTION_REMOVED, NEEDS_MORE_SPACE or any failure reason passed up from
     * reconciliation or layout; on success it returns the arrangement together with the full
     * appearance map.
     */
    fun place(
        saved: SavedBookshelf,
        library: ShelfLibrarySnapshot,
        constraints: ShelfLayoutConstraints,
        topPlacementBookIds: Set<String>,
        decorations: ShelfDecorationCatalog,
        importedBookIds: Set<String>
    ): ShelfResult<ShelfAutomaticPlacement> {
        val rowWidth = constraints.rowWidth
        val arrangement = saved.arrangement
        // This check runs before any reconciliation, so a deleted collection never reaches the
        // layout engine.
        if (!library.hasCollection(arrangement.collection)) {
            return ShelfResult.Failure(ShelfFailure.COLLECTION_REMOVED)
        }
        var reconciledArrangement = ShelfReconciliationPolicy.reconcileArrangement(
            arrangement = arrangement,
            library = library
        )
        val collectionBooks = library.booksFor(reconciledArrangement.collection)
        // Only books of this collection count, so imported ids from other collections leave the
        // saved rows untouched.
        val hasImportedBooks = collectionBooks.any { it.id in importedBookIds }
        // Imported books are taken out of the saved layout so they get placed again as missing books.
        if (hasImportedBooks) {
            val rowsWithoutImported = reconciledArrangement.rows.map { row ->
                val groups = row.groups.mapNotNull { group ->
                    val filteredItems = group.items.filterNot { item ->
                        item is ShelfItem.BookPlacement && item.bookId in importedBookIds
                    }
                    // A group left with no items is dropped, but its row stays even when every
                    // group is gone, which keeps row indexes stable.
                    group.copy(items = filteredItems).takeIf { filteredItems.isNotEmpty() }
                }
                row.copy(groups = groups)
            }
            reconciledArrangement = reconciledArrangement.copy(rows = rowsWithoutImported)
        }
        if (
            ShelfEmptyCollectionDefaults.isDefaultCollection(
                arrangement = reconciledArrangement,
                catalog = decorations,
                rowWidth = rowWidth
            )
        ) {
            // Ids missing from the catalog are skipped, so defaults are applied only when exactly
            // three decorations resolve.
            val defaultDecorations = ShelfEmptyCollectionDefaults.EMPTY_COLLECTION_DEFAULT_DECORATION_IDS.mapNotNull { id ->
                decorations.decorations.firstOrNull { it.id == id }
            }
            if (defaultDecorations.size == 3) {
                val rows = reconciledArrangement.rows.toMutableList()
                // Pads the arrangement to at least three rows so each default decoration has a row
                // at its index.
                while (rows.size < 3) {
                    rows += ShelfRow(id = idGenerator.nextId(), groups = emptyList())
                }
                defaultDecorations.forEachIndexed { rowIndex, decoration ->
                    val x = when (rowIndex) {
                        // The row-1 decoration's offset is clamped to the range 0 to 5, while the
                        // others are right-aligned. With rowWidth 100 and width 30, row 1 gets x =
                        // 5 and the other rows get x = 70. A decoration wider than the row gets x
                        // = 0.
                        1 -> min(5.0, max(0.0, rowWidth - decoration.width))
                        else -> max(0.0, rowWidth - decoration.width)
                    }
                    val group = ShelfGroup(
                        id = idGenerator.nextId(),
                        type = ShelfGroupType.DISPLAY,
                        offset = x,
                        items = listOf(
                            ShelfItem.DecorationPlacement(
                                id = idGenerator.nextId(),
                                decorationId = decoration.id
                            )
                        )
                    )
                    // Replaces whatever groups the row held with the single decoration group.
                    rows[rowIndex] = rows[rowIndex].copy(groups = listOf(group))
                }
                reconciledArrangement = reconciledArrangement.copy(rows = rows)
            }
        }

        // Saved appearances win: putIfAbsent only adds a default appearance, keyed from the book's
        // seed key, for books that have none.
        val appearances = saved.bookAppearances.toMutableMap()
        collectionBooks.forEach { book ->
            appearances.putIfAbsent(
                book.id,
                BookShelfAppearance(
                    book.id,
                    hashedHeight(book.seedKey(), null),
                    null,
                    false,
                    0L
                )
            )
        }

        // Collected after imported books were stripped, so those books land in missingBooks below.
        val existingPlacedBookIds = reconciledArrangement.rows
            .flatMap { it.groups }
            .flatMap { it.items }
            .filterIsInstance<ShelfItem.BookPlacement>()
            .mapTo(mutableSetOf()) { it.bookId }
        val isFinishedCollection =
            library.collectionKindFor(reconciledArrangement.collection) == ShelfCollectionKind.FINISHED
        // Sort order puts top-placement books first, then the newest finishedAtMillis for finished
        // collections or the newest addedAtMillis otherwise, then id. A finished book with no
        // finish time maps to Long.MIN_VALUE and sorts after every dated book in its tier.
        val missingBooks = collectionBooks
            .filterNot { it.id in existingPlacedBookIds }
            .sortedWith(
                compareByDescending<ShelfBook> { it.id in topPlacementBookIds }
                    .thenByDescending { book ->
                        if (isFinishedCollection) {
                            book.finishedAtMillis ?: Long.MIN_VALUE
                        } else {
                            book.addedAtMillis
                        }
                    }
                    .thenBy { it.id }
            )

        val baseRows = if (!hasImportedBooks) {
            reconciledArrangement.rows
        } else {
            // missingBooks is not empty here, because every imported collection book was removed
            // from the rows above. The widest computed width is passed on as bookWidth.
            val targetHeight = missingBooks.maxOf { book ->
                BookDimensionPolicy.computeDimensions(
                    book = book,
                    appearance = appearances.getValue(book.id)
                ).width
            }
            reconciledArrangement.rows.map { row ->
                importDecorationPolicy.fillEmptyRow(
                    row = row,
                    catalog = decorations,
                    constraints = constraints,
                    bookWidth = targetHeight
                )
            }
        }
        reconciledArrangement = reconciledArrangement.copy(rows = baseRows)

        // Runs geometry reconciliation on the arrangement together with the completed appearances,
        // and returns its failure as is.
        val geometrySelected = when (val geometryReconciliation = geometryReconciliation.reconcileGeometry(
            placement = ShelfAutomaticPlacement(
                arrangement = reconciledArrangement,
                appearances = appearances.toMap()
            ),
            library = library,
            constraints = constraints,
            decorations = decorations
        )) {
            is ShelfResult.Failure -> return ShelfResult.Failure(geometryReconciliation.reason)
            is ShelfResult.Success -> geometryReconciliation.value
        }

        // With nothing left to place, the geometry-reconciled placement is the result.
        if (missingBooks.isEmpty()) {
            return ShelfResult.Success(geometrySelected)
        }

        val geometryBooks = collectionBooks.associateBy { it.id }
        var currentArrangement = geometrySelected.arrangement
        // Lays out the current rows only to read group bounds for gap measurement. Scene rows are
        // taken to match arrangement rows by index.
        val geometryScene = when (
            val layout = layoutEngine.layout(
                arrangement = currentArrangement,
                books = geometryBooks,
                appearances = appearances,
                decorations = decorations,
                constraints = constraints
            )
        ) {
            is ShelfResult.Failure -> return ShelfResult.Failure(layout.reason)
            is ShelfResult.Success -> layout.value
        }
        // workingRows and gaps must change together: each gap's row index points into workingRows,
        // and its group index points into that row's groups.
        val workingRows = currentArrangement.rows.toMutableList()
        val gaps = mutableListOf<MeasurementHolder>()
        geometryScene.rows.forEachIndexed { rowIndex, row ->
            appendRowGaps(
                rows = workingRows,
                gaps = gaps,
                constraints = constraints,
                rowIndex = rowIndex,
                sceneRow = row
            )
        }

        missingBooks.forEach { book ->
            val width = BookDimensionPolicy.computeDimensions(
                book = book,
                appearance = appearances.getValue(book.id)
            ).width
            // A book wider than a whole row can never fit any gap, so the method fails instead of
            // appending rows forever.
            if (width > rowWidth) {
                return ShelfResult.Failure(ShelfFailure.NEEDS_MORE_SPACE)
            }
            // No free space fits the book: append a new row and lay it out on its own.
            val gap = gaps.firstOrNull { it.value + width <= it.weight }
                ?: run {
                    // This new row is kept empty of books; it is decorated only in the import
                    // case.
                    var newRow = ShelfRow(id = idGenerator.nextId(), groups = emptyList())
                    if (hasImportedBooks) {
                        newRow = importDecorationPolicy.fillEmptyRow(
                            row = newRow,
                            catalog = decorations,
                            constraints = constraints,
                            bookWidth = width
                        )
                    }
                    workingRows += newRow
                    // The arrangement is narrowed to just the new row so its layout yields exactly
                    // one scene row. That is why single() is safe below and why its gaps can be
                    // recorded under workingRows.lastIndex.
                    currentArrangement = currentArrangement.copy(rows = listOf(newRow))
                    val scene = when (
                        val rowLayout = layoutEngine.layout(
                            arrangement = currentArrangement,
                            books = geometryBooks,
                            appearances = appearances,
                            decorations = decorations,
                            constraints = constraints
                        )
                    ) {
                        is ShelfResult.Failure -> return ShelfResult.Failure(rowLayout.reason)
                        is ShelfResult.Success -> rowLayout.value
                    }
                    appendRowGaps(
                        rows = workingRows,
                        gaps = gaps,
                        constraints = constraints,
                        rowIndex = workingRows.lastIndex,
                        sceneRow = scene.rows.single()
                    )
                    // On an undecorated new row the only gap runs from 0 to rowWidth, which fits
                    // because width <= rowWidth was checked above.
                    gaps.first { it.id == workingRows.lastIndex && it.value + width <= it.weight }
                }

            val rowIndex = gap.id
            val row = workingRows[rowIndex]
            val groups = row.groups.toMutableList()
            val item = ShelfItem.BookPlacement(
                id = idGenerator.nextId(),
                bookId = book.id,
                orientation = BookOrientation.VERTICAL
            )
            // A null group index means the gap does not follow an upright group, so a new UPRIGHT
            // group starts at the gap's start. Storing the new group's index back into the gap
            // makes later books in the same gap join that group.
            val groupIndex = gap.count
            if (groupIndex == null) {
                gap.count = groups.size
                groups += ShelfGroup(
                    id = idGenerator.nextId(),
                    type = ShelfGroupType.UPRIGHT,
                    offset = gap.value,
                    items = listOf(item)
                )
            } else {
                val group = groups[groupIndex]
                // Appending at the end of the upright group matches the gap, which begins flush at
                // that group's right edge.
                groups[groupIndex] = group.copy(items = group.items + item)
            }
            workingRows[rowIndex] = row.copy(groups = groups)
            // Advances the gap start so the next book sits right after this one. For example, a
            // gap from 40 to 100 takes a 25-wide book and then starts at 65, and a 40-wide book
            // then no longer fits.
            gap.value += width
        }

        // Built from geometrySelected so its appearances and other fields carry over; only the
        // rows are replaced.
        val finalArrangement = geometrySelected.arrangement.copy(rows = workingRows)
        val finalPlacement = geometrySelected.copy(arrangement = finalArrangement)
        // A validation pass: the scene is discarded, and only a failure is returned.
        val postPlacement = layoutEngine.layout(
            arrangement = finalPlacement.arrangement,
            books = geometryBooks,
            appearances = finalPlacement.appearances,
            decorations = decorations,
            constraints = constraints
        )
        if (postPlacement is ShelfResult.Failure) return postPlacement

        return ShelfResult.Success(finalPlacement)
    }

    // Records the free spaces of a row: one before the first group and one after each group.
    private fun appendRowGaps(
        rows: MutableList<ShelfRow>,
        gaps: MutableList<MeasurementHolder>,
        constraints: ShelfLayoutConstraints,
        rowIndex: Int,
        sceneRow: ShelfSceneRow
    ) {
        // Sorting by x lets each gap end just before the next group to its right.
        val sceneGroups = sceneRow.groups.sortedBy { it.bounds.x }
        // Maps scene group ids back to source indexes to read each group's type. getValue throws
        // if the scene holds a group the row does not.
        val sourceIndexByGroupId = rows[rowIndex].groups.mapIndexed { index, group ->
            group.id to index
        }.toMap()
        // With no groups, the leading gap covers the whole row, from 0 to rowWidth.
        val firstGroupStart = sceneGroups.firstOrNull()?.let { it.bounds.x - constraints.groupSpacing }
            ?: constraints.rowWidth
        // MeasurementHolder(row index, group index or null, gap start, gap end)
        gaps += MeasurementHolder(rowIndex, null, 0.0, firstGroupStart)

        sceneGroups.forEachIndexed { offset, sceneGroup ->
            val sourceGroupIndex = sourceIndexByGroupId.getValue(sceneGroup.id)
            val sourceGroup = rows[rowIndex].groups[sourceGroupIndex]
            // Books added after an upright group extend that group, so its gap starts flush; any
            // other group keeps groupSpacing after it. For example, with spacing 4 and rowWidth
            // 100, a DISPLAY group at x 10, width 20, and an UPRIGHT group at x 60, width 15, give
            // the gaps 0 to 6, 34 to 56 and 75 to 100.
            val spacingAfterGroup = if (sourceGroup.type == ShelfGroupType.UPRIGHT) {
                0.0
            } else {
                constraints.groupSpacing
            }
            val start = sceneGroup.bounds.x + sceneGroup.bounds.width + spacingAfterGroup
            // Gaps whose start exceeds their end can be recorded, but they never pass the fit test
            // in place.
            val end = sceneGroups.getOrNull(offset + 1)?.let { it.bounds.x - constraints.groupSpacing }
                ?: constraints.rowWidth
            gaps += MeasurementHolder(
                rowIndex,
                sourceGroupIndex.takeIf { sourceGroup.type == ShelfGroupType.UPRIGHT },
                start,
                end,
            )
        }
    }
}
