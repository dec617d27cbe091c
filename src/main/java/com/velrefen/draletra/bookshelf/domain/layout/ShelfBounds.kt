/*
 * Rectangle given by its top-left corner x, y plus width and height.
 */
package com.velrefen.draletra.bookshelf.domain.layout

data class ShelfBounds(
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
)
