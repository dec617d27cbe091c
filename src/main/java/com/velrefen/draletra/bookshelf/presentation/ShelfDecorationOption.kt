/*
 * A grid entry: the decoration, its label, whether it is unlocked, and whether it fits.
 */
package com.velrefen.draletra.bookshelf.presentation

import com.velrefen.draletra.bookshelf.domain.model.ShelfDecoration

internal data class ShelfDecorationOption(
    val decoration: ShelfDecoration,
    val name: String,
    val unlocked: Boolean,
    val fits: Boolean,
)
