/*
 * Gathers scene items under an id with one bounding box.
 */
package com.velrefen.draletra.bookshelf.domain.layout

data class ShelfSceneGroup(
    val id: String,
    val bounds: ShelfBounds,
    val items: List<ShelfSceneItem>,
)
