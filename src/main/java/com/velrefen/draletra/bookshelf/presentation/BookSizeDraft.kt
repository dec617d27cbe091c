package com.velrefen.draletra.bookshelf.presentation

import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance

class BookSizeDraft(
    val appearance: BookShelfAppearance,
    sizeValue: Double
) {
    /**
     * Copied from appearance once; later edits do not write back to appearance.
     */
    var baseSize: Double = appearance.height
    var sizeOverride: Double? = appearance.widthOverride
    var sizeValue: Double = sizeValue
}
