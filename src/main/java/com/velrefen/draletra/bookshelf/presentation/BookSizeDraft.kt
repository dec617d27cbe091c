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

    // The spine dialog's sliders (as ShelfSpineSizeHandler does it): the thickness is clamped to
    // 5..50 and an override follows it; the height is clamped to 80..260.
    fun previewWidth(width: Int) {
        sizeValue = width.coerceIn(5, 50).toDouble()
        if (sizeOverride != null) sizeOverride = (sizeValue - 5.0) * 799.0 / 999.0 + 5.0
    }

    fun previewHeight(height: Int) {
        baseSize = height.coerceIn(80, 260).toDouble()
    }
}
