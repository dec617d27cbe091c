/*
 * Places one randomly chosen decoration on a row that has no groups, for use during import.
 * Candidate decorations are those the catalog marks available that still leave room for group
 * spacing plus one book. A category is picked first, then a decoration within it, then a left or
 * right edge, each through the injected random source.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecoration
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroup
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfRow
import com.velrefen.draletra.bookshelf.domain.repository.ShelfIdGenerator
import com.velrefen.draletra.bookshelf.domain.repository.ShelfRandom

class ShelfImportDecorationPolicy(
    private val idGenerator: ShelfIdGenerator,
    private val random: ShelfRandom
) {
    fun fillEmptyRow(
        row: ShelfRow,
        catalog: ShelfDecorationCatalog,
        constraints: ShelfLayoutConstraints,
        bookWidth: Double
    ): ShelfRow {
        val rowWidth = constraints.rowWidth
        // Rows that already hold any group are returned unchanged; only fully empty rows are
        // decorated.
        if (row.groups.isNotEmpty()) return row

        // The width test reserves space for a book beside the decoration. With rowWidth 300,
        // spacing 10 and bookWidth 40, only decorations at most 250 wide qualify.
        val options = catalog.decorations.filter { decoration ->
            catalog.isAvailable(decoration) &&
            decoration.width + constraints.groupSpacing + bookWidth <= rowWidth
        }.groupBy(ShelfDecoration::category).values.toList()
        // With no qualifying decoration, the empty row is returned unchanged instead of failing.
        if (options.isEmpty()) return row

        // Choosing the category first gives each category the same chance, however many
        // decorations it holds.
        val categoryOptions = options[random.nextInt(options.size)]
        val decoration = categoryOptions[random.nextInt(categoryOptions.size)]
        // The decoration is placed flush against either the left or the right edge; for a 50-wide
        // item on a 300 row, the offset is 0 or 250.
        val offset = if (random.nextInt(2) == 0) 0.0 else rowWidth - decoration.width
        return row.copy(
            groups = listOf(
                ShelfGroup(
                    id = idGenerator.nextId(),
                    type = ShelfGroupType.DISPLAY,
                    offset = offset,
                    items = listOf(
                        ShelfItem.DecorationPlacement(
                            id = idGenerator.nextId(),
                            decorationId = decoration.id
                        )
                    )
                )
            )
        )
    }
}
