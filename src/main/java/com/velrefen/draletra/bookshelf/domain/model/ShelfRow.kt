/*
 * Holds an id-tagged row made of an ordered list of shelf groups.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class ShelfRow(
    val id: String,
    val groups: List<ShelfGroup>
)
