/*
 * Marks an interval along a row; length is end minus start.
 */
package com.velrefen.draletra.bookshelf.domain.layout

data class ShelfRowSpace(
    val start: Double,
    val end: Double,
) {
    val length: Double get() = end - start
}
