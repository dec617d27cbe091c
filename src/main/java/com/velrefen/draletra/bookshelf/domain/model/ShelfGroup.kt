/*
 * Holds one typed, offset group of shelf items that a row contains.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class ShelfGroup(
    val id: String,
    val type: ShelfGroupType,
    val offset: Double,
    val items: List<ShelfItem>
)
