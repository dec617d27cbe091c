/*
 * Pairs a book appearance with an optional expected revision number.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class ShelfAppearanceChange(
    val appearance: BookShelfAppearance,
    val expectedRevision: Long?
)
