/*
 * Repairs an automatic placement that the layout engine rejects only for lack of space. Rows that
 * fail are split into the groups that still fit in place and items pushed onto new overflow rows.
 * A placement that already lays out, or that fails for another reason, is returned as is. Every
 * fit test calls ShelfLayoutEngine.layout on a one-row arrangement with an adjusted row width, and
 * treats NEEDS_MORE_SPACE as "does not fit" and any other failure as fatal. New group and row ids
 * come from the injected generator, and the repaired placement is validated once more as a whole.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutEngine
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroup
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfRow
import com.velrefen.draletra.bookshelf.domain.repository.ShelfIdGenerator

class ShelfGeometryReconciliationPolicy(
    private val layoutEngine: ShelfLayoutEngine,
    private val idGenerator: ShelfIdGenerator
) {
    fun reconcileGeometry(
        placement: ShelfAutomaticPlacement,
        library: ShelfLibrarySnapshot,
        constraints: ShelfLayoutConstraints,
        decorations: ShelfDecorationCatalog
    ): ShelfResult<ShelfAutomaticPlacement> {
        val rowWidth = constraints.rowWidth
        val arrangement = placement.arrangement
        val booksById = library.booksFor(arrangement.collection).associateBy(ShelfBook::id)
        val appearances = placement.appearances

        val initialValidation = layoutEngine.layout(
            arrangement,
            booksById,
            appearances,
            decorations,
            constraints
        )
        // Any non-Failure result counts as a valid layout, so the original placement is returned
        // unchanged.
        if (initialValidation !is ShelfResult.Failure) return ShelfResult.Success(placement)
        if (initialValidation.reason != ShelfFailure.NEEDS_MORE_SPACE) return initialValidation

        // Rows created for items that no longer fit on their original row
        val overflowRows = ArrayList<ShelfRow>()
        val repairedRows = ArrayList<ShelfRow>()
        for (row in arrangement.rows) {
            val rowFit = checkRowFits(
                constraints,
                arrangement,
                booksById,
                placement,
                decorations,
                row,
                rowWidth
            )
            // Rows that fit alone at full width are kept untouched, groups and offsets included.
            if (rowFit !is ShelfResult.Failure) {
                repairedRows.add(row)
                continue
            }
            if (rowFit.reason != ShelfFailure.NEEDS_MORE_SPACE) return rowFit

            // Sorting by offset lets each group's limit be taken from its right-hand neighbour;
            // the fitting groups are collected in this sorted order.
            val sortedGroups = row.groups.sortedBy(ShelfGroup::offset)
            val fittingGroups = ArrayList<ShelfGroup>()
            sortedGroups.forEachIndexed { index, group ->
                // A group may reach up to the next group (minus spacing) or the end of the row
                val limit = sortedGroups.getOrNull(index + 1)?.let { it.offset - constraints.groupSpacing } ?: rowWidth
                // Example: rowWidth 300, spacing 10, groups at offsets 0 and 120. The first may
                // span 110 units and the second 180. A neighbour closer than the spacing gives
                // zero or negative width, which checkGroupFits reports as not fitting.
                val availableWidth = minOf(rowWidth, limit) - group.offset
                val groupFit = checkGroupFits(constraints, arrangement, booksById, placement, decorations, group, availableWidth)
                val fits = when (groupFit) {
                    is ShelfResult.Success -> groupFit.value
                    is ShelfResult.Failure -> return groupFit
                }
                if (fits) {
                    fittingGroups.add(group)
                    return@forEachIndexed
                }

                // Items are tried one at a time against the same available width, so `retained` is
                // the largest prefix-greedy set that fits in place.
                val retained = ArrayList<ShelfItem>()
                val moved = ArrayList<ShelfItem>()
                for (item in group.items) {
                    // Once an upright item has moved, all following items move with it
                    if (group.type == ShelfGroupType.UPRIGHT && moved.isNotEmpty()) {
                        moved += item
                        continue
                    }
                    val itemFit = checkGroupFits(
                        constraints,
                        arrangement,
                        booksById,
                        placement,
                        decorations,
                        group.copy(items = retained + item),
                        availableWidth
                    )
                    when (itemFit) {
                        is ShelfResult.Success -> if (itemFit.value) retained += item else moved += item
                        is ShelfResult.Failure -> return itemFit
                    }
                }
                if (retained.isNotEmpty()) {
                    fittingGroups.add(group.copy(items = retained))
                }
                if (moved.isNotEmpty()) {
                    val overflow = group.copy(
                        id = if (retained.isEmpty()) group.id else idGenerator.nextId(),
                        offset = 0.0,
                        items = moved
                    )
                    // `current` is the chunk being packed into the next overflow row.
                    // `currentGroupId` is its group id, starting with the overflow group's id and
                    // replaced for each further row.
                    var current: List<ShelfItem> = emptyList()
                    var currentGroupId = overflow.id

                    // The local function reads `current` and `currentGroupId` when it is called,
                    // so it must run before they are reassigned for the next chunk.
                    fun addOverflowRow() {
                        overflowRows.add(
                            ShelfRow(
                                idGenerator.nextId(),
                                listOf(overflow.copy(id = currentGroupId, offset = 0.0, items = current))
                            )
                        )
                    }

                    // Overflow items are packed greedily at full row width, in order. Each item
                    // that would not fit closes the current row and starts a new one.
                    for (item in overflow.items) {
                        val candidateFit = checkGroupFits(
                            constraints,
                            arrangement,
                            booksById,
                            placement,
                            decorations,
                            overflow.copy(items = current + item),
                            rowWidth
                        )
                        val candidateFits = when (candidateFit) {
                            is ShelfResult.Success -> candidateFit.value
                            is ShelfResult.Failure -> return candidateFit
                        }
                        if (candidateFits) {
                            current = current + item
                            continue
                        }
                        // An item that does not fit even on an empty full-width row cannot be
                        // placed anywhere, so the whole repair fails with NEEDS_MORE_SPACE.
                        if (current.isEmpty()) return ShelfResult.Failure(ShelfFailure.NEEDS_MORE_SPACE)
                        addOverflowRow()
                        currentGroupId = idGenerator.nextId()
                        current = listOf(item)
                        // The item that opened the new chunk is rechecked alone. If it does not
                        // fit a full row by itself, the repair fails here.
                        val singleFit = checkGroupFits(
                            constraints,
                            arrangement,
                            booksById,
                            placement,
                            decorations,
                            overflow.copy(items = current),
                            rowWidth
                        )
                        when (singleFit) {
                            is ShelfResult.Success -> if (!singleFit.value) {
                                return ShelfResult.Failure(ShelfFailure.NEEDS_MORE_SPACE)
                            }
                            is ShelfResult.Failure -> return singleFit
                        }
                    }
                    // The last partly filled chunk is flushed, since the loop only emits a row
                    // when a later item fails to fit.
                    if (current.isNotEmpty()) {
                        addOverflowRow()
                    }
                }
            }
            // A row whose groups all moved is kept as an empty row rather than removed.
            repairedRows.add(row.copy(groups = fittingGroups))
        }
        // Overflow rows from every original row are placed before all repaired rows, in the order
        // they were created.
        val repaired = placement.copy(arrangement.copy(rows = overflowRows + repairedRows))
        // The combined result must pass a full layout, because the separate checks did not test
        // the rows together.
        return when (val repairedValidation = layoutEngine.layout(
            repaired.arrangement,
            booksById,
            repaired.appearances,
            decorations,
            constraints
        )) {
            is ShelfResult.Success -> ShelfResult.Success(repaired)
            is ShelfResult.Failure -> repairedValidation
        }
    }

    /**
     * Validates a single row by laying out an arrangement containing only that row, with the row
     * width overridden. The success payload is ignored by callers.
     */
    private fun checkRowFits(
        constraints: ShelfLayoutConstraints,
        arrangement: ShelfArrangement,
        booksById: Map<String, ShelfBook>,
        placement: ShelfAutomaticPlacement,
        catalog: ShelfDecorationCatalog,
        row: ShelfRow,
        rowWidth: Double
    ): ShelfResult<*> = layoutEngine.layout(
        arrangement.copy(rows = listOf(row)),
        booksById,
        placement.appearances,
        catalog,
        constraints.copy(rowWidth = rowWidth)
    )

    /**
     * Reports whether a group fits within availableWidth, placed at offset 0 on a temporary row.
     * Success(false) means not enough space, and any other failure is passed through unchanged.
     */
    private fun checkGroupFits(
        constraints: ShelfLayoutConstraints,
        arrangement: ShelfArrangement,
        booksById: Map<String, ShelfBook>,
        placement: ShelfAutomaticPlacement,
        catalog: ShelfDecorationCatalog,
        group: ShelfGroup,
        availableWidth: Double
    ): ShelfResult<Boolean> {
        if (availableWidth <= 0.0) return ShelfResult.Success(false)
        val rowFit = checkRowFits(
            constraints,
            arrangement,
            booksById,
            placement,
            catalog,
            ShelfRow("geometry-check", listOf(group.copy(offset = 0.0))),
            availableWidth
        )
        return when (rowFit) {
            is ShelfResult.Success -> ShelfResult.Success(true)
            is ShelfResult.Failure -> if (rowFit.reason == ShelfFailure.NEEDS_MORE_SPACE) {
                ShelfResult.Success(false)
            } else rowFit
        }
    }
}
