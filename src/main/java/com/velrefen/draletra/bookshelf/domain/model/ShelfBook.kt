/*
 * Holds one book's catalogue and reading data, and the constructor checks only that the id is not
 * blank, so the other fields are taken as given.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class ShelfBook(
    val id: String,
    val title: String,
    val author: String,
    val collectionIds: Set<String>,
    val status: ShelfBookStatus,
    val type: ShelfBookType,
    val pages: Int?,
    val addedAtMillis: Long,
    val finishedAtMillis: Long?,
    val coverReference: String?,
    val spineReference: String?,
    val coverAspectRatio: Double,
    val isbn: String?,
    val spineLookupDisabled: Boolean,
    val currentPage: Int?,
    val startedAtMillis: Long?,
    val guid: String?,
    val addedDateSeconds: Double
) {
    init {
        require(id.isNotBlank())
    }

    /**
     * An unusable stored ratio falls back to a fixed constant, so 0.0, negatives, NaN or infinity
     * give the fallback while 1.5 is returned as is.
     */
    val coverAspectRatioOrDefault: Double
        get() = if (coverAspectRatio.isFinite() && coverAspectRatio > 0) {
            coverAspectRatio
        } else {
            0.6496815286624203
        }
}
