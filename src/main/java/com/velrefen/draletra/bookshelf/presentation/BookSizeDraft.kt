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

    // The spine dialog's sliders: width in the override, height in the base size.
    fun previewWidth(width: Int) {
        sizeOverride = width.toDouble()
    }

    fun previewHeight(height: Int) {
        baseSize = height.toDouble()
    }
}
