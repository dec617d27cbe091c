/*
 * Holds one drag's state as an immutable value: the item and group ids, an optional orientation,
 * the anchor coordinates, a target group id, a width and a whole-group flag.
 */
package com.velrefen.draletra.bookshelf.presentation.gestures

import com.velrefen.draletra.bookshelf.domain.model.BookOrientation

internal data class ShelfDrag(
    val itemId: String,
    val groupId: String,
    val orientation: BookOrientation?,
    val anchorX: Double,
    val anchorY: Double,
    val newGroupId: String,
    val wholeGroup: Boolean,
    val width: Double,
)
