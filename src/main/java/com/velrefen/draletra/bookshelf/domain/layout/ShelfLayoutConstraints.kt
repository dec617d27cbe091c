package com.velrefen.draletra.bookshelf.domain.layout

data class ShelfLayoutConstraints(
    val rowWidth: Double,
    val groupSpacing: Double = 14.0,
    val bookSpacing: Double = 0.0,
    val minimumRowHeight: Double = 204.95950000000005,
) {
    /**
     * Rejects NaN, infinities and non-positive sizes; only bookSpacing may be negative, which lets
     * books overlap.
     */
    init {
        require(rowWidth.isFinite() && rowWidth > 0.0)
        require(groupSpacing.isFinite() && groupSpacing >= 0.0)
        require(bookSpacing.isFinite())
        require(minimumRowHeight.isFinite() && minimumRowHeight > 0.0)
    }

    /** How many placements (groups) a shelf may hold; this layout sets no cap, the rows' space limits them. */
    val maxPlacements: Int
        get() = Int.MAX_VALUE
}
