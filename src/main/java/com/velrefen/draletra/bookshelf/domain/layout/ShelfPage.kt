/*
 * Carries one scene, the row it starts at, and an optional next row.
 */
package com.velrefen.draletra.bookshelf.domain.layout

data class ShelfPage(
    val scene: ShelfScene,
    val startRow: Int,
    val nextRow: Int?,
)
