/*
 * Bundles one shelf scene and one shelf appearance into a single value.
 */
package com.velrefen.draletra.bookshelf.domain.model

import com.velrefen.draletra.bookshelf.domain.layout.ShelfScene

data class BeldeZaSnapshot(
    val scene: ShelfScene,
    val appearance: LibraryShelfAppearance
)
