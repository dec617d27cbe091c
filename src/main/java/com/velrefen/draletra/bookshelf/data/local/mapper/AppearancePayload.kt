/*
 * Serializable form of a book's shelf appearance, mapped to and from the domain
 * BookShelfAppearance, with a width-scale version that decides whether a stored width is rescaled
 * when read.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance
import kotlinx.serialization.Serializable

/**
 * A missing widthScaleVersion decodes as 0, so a width of 1004.0 reads back as (1004-5)*799/999+5
 * = 804.0, while 5.0 stays 5.0 and a null width stays null.
 */
@Serializable
data class AppearancePayload(
    val bookId: String,
    val height: Double,
    val width: Double?,
    val flipped: Boolean,
    val revision: Long,
    val widthScaleVersion: Int = 0
) {
    // Widths stored with widthScaleVersion 0 are rescaled to the current scale
    fun toBookShelfAppearance() = BookShelfAppearance(
        bookId = bookId,
        height = height,
        widthOverride = width?.let { if (widthScaleVersion == 0) (it - 5.0) * 799.0 / 999.0 + 5.0 else it },
        flipHorizontal = flipped,
        revision = revision
    )

    companion object {
        // Always writes widthScaleVersion 1, so widths round-trip through toBookShelfAppearance
        // without rescaling.
        fun fromBookShelfAppearance(value: BookShelfAppearance) = AppearancePayload(
            bookId = value.bookId,
            height = value.height,
            width = value.widthOverride,
            flipped = value.flipHorizontal,
            revision = value.revision,
            widthScaleVersion = 1
        )
    }
}
