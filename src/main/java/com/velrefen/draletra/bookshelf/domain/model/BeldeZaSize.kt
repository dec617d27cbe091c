/*
 * Holds a positive size and derives the column count and capped item width from height alone.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class BeldeZaSize(val width: Int, val height: Int) {
    init { require(width > 0 && height > 0) }
    val columnCount: Int
        get() = (((height - 16.0) / 180.0).toInt()).coerceIn(1, 3)
    val itemWidth: Double
        get() = minOf(229.75950000000006, maxOf(height - 16.0, columnCount * 25.8) / columnCount)

    companion object
}
