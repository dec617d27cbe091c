/*
 * Bundles a scene row with the layout and display settings its row view needs; since it is
 * compared by equals, any changed value rebinds the row.
 */
package com.velrefen.draletra.bookshelf.presentation

import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneRow
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance

data class ShelfRowUi(
    val row: ShelfSceneRow,
    val rowWidth: Double,
    val appearance: LibraryShelfAppearance,
    val editing: Boolean,
    val rowIndex: Int,
    val minimumDecorationWidth: Double?,
    val groupSpacing: Double
)
