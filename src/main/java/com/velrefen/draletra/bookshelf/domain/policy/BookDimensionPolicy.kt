/*
 * Computes a book's shelf width and height. A width override is rescaled and capped at 50,
 * audiobooks get 25, and other books map pages linearly onto 5–50. Height is the given or seeded
 * height from hashedHeight, multiplied by 1.155.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookType

class BookDimensionPolicy {
    companion object {
        fun computeDimensions(
            book: ShelfBook,
            appearance: BookShelfAppearance
        ): BookDimensions {
            val width = appearance.widthOverride?.let { override ->
                minOf(50.0, maxOf(0.0, override - 5.0) * 999.0 / 799.0 + 5.0)
            }
                ?: if (book.type == ShelfBookType.AUDIOBOOK) {
                    25.0
                } else {
                    // A missing page count counts as one page, which gives width 5; 800 or more
                    // pages give 50.
                    val pages = book.pages?.toDouble() ?: 1.0
                    (pages.coerceIn(1.0, 800.0) - 1.0) * 45.0 / 799.0 + 5.0
                }

            val height = hashedHeight(book.seedKey(), appearance.height) * 1.1550000000000002

            return BookDimensions(
                width = width,
                height = height
            )
        }
    }
}
