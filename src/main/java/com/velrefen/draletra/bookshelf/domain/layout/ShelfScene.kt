/*
 * Holds the rows of a shelf scene, which share one row width.
 */
package com.velrefen.draletra.bookshelf.domain.layout

data class ShelfScene(
    val rowWidth: Double,
    val rows: ArrayList<ShelfSceneRow>,
)
