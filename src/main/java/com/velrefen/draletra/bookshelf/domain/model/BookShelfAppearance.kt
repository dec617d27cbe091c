/*
 * Describes how one book appears on the shelf, and its constructor rejects blank ids, non-positive
 * or non-finite sizes, and negative revisions.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class BookShelfAppearance(
    val bookId: String,
    val height: Double,
    val widthOverride: Double?,
    val flipHorizontal: Boolean,
    val revision: Long
) {
    init {
        require(bookId.isNotBlank())
        require(height.isFinite() && height > 0)
        // A null override passes, but a given width must be finite and positive, so NaN or 0.0
        // throws IllegalArgumentException.
        require(widthOverride == null || (widthOverride.isFinite() && widthOverride > 0))
        require(revision >= 0)
    }
}
