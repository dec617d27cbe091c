/*
 * Sets how many shelf rows may be edited, an optional preparation limit, and a page size that
 * defaults to 10.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class ShelfAccessPolicy(
    val editableRowCount: Int,
    val preparationLimit: Int?,
    val pageSize: Int = 10
) {
    init {
        require(editableRowCount >= 0)
        require(pageSize > 0)
        require(preparationLimit == null || preparationLimit >= 0)
    }

    /**
     * Indexes are zero-based, so a count of 3 allows 0, 1 and 2 but not 3 or negatives, and a
     * count of 0 allows none.
     */
    fun isRowEditable(index: Int): Boolean =
        index in 0 until editableRowCount
}
