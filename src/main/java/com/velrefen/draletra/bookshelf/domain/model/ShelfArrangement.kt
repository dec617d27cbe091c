package com.velrefen.draletra.bookshelf.domain.model

/**
 * No init block here: rows may be empty and revision is unchecked.
 */
data class ShelfArrangement(
    val collection: ShelfCollectionKey,
    val rows: List<ShelfRow>,
    val revision: Long
) {
    /** The groups placed on the rows, each one placement. */
    val placements: List<ShelfGroup>
        get() = rows.flatMap { it.groups }
}
