/*
 * Closed set of shelf entries, each carrying an id: a book placement with orientation, or a
 * decoration placement.
 */
package com.velrefen.draletra.bookshelf.domain.model

sealed interface ShelfItem {
    val id: String

    data class BookPlacement(
        override val id: String,
        val bookId: String,
        val orientation: BookOrientation
    ) : ShelfItem

    data class DecorationPlacement(
        override val id: String,
        val decorationId: String
    ) : ShelfItem
}
