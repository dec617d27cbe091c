/*
 * Places one shelf item in the scene with its bounds, visibility, horizontal flip, optional
 * artwork reference and optional book.
 */
package com.velrefen.draletra.bookshelf.domain.layout

import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem

data class ShelfSceneItem(
    val item: ShelfItem,
    val bounds: ShelfBounds,
    val visible: Boolean,
    val flipHorizontal: Boolean,
    val artworkReference: String?,
    val book: ShelfBook?,
)
