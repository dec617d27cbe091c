/*
 * Holds the width and height returned by computeDimensions.
 */
package com.velrefen.draletra.bookshelf.domain.policy

data class BookDimensions(
    val width: Double,
    val height: Double
)
