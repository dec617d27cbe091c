package com.velrefen.draletra.bookshelf.domain.model

/**
 * With all defaults: DRALETRA style, no accents, revision zero.
 */
data class LibraryShelfAppearance(
    val style: ShelfStyle = ShelfStyle.DRALETRA,
    val accents: Set<ShelfAccent> = emptySet(),
    val revision: Long = 0
)
