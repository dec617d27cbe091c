/*
 * Describes a horizontal window by its left edge and width.
 */
package com.velrefen.draletra.bookshelf.domain.layout

data class BeldeZaViewport(
    val left: Double,
    val width: Double,
)
