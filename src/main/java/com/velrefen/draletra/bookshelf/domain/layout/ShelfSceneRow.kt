/*
 * Describes one scene row by id, height, groups and a locked flag.
 */
package com.velrefen.draletra.bookshelf.domain.layout

data class ShelfSceneRow(
    val id: String,
    val height: Double,
    val groups: List<ShelfSceneGroup>,
    val locked: Boolean,
)
