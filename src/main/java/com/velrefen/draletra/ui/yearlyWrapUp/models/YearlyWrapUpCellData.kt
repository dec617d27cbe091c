/*
 * Holds a year's books and whether its cell is enabled.
 */
package com.velrefen.draletra.ui.yearlyWrapUp.models

import com.velrefen.draletra.models.book.BookModel

data class YearlyWrapUpCellData(
    val books: List<BookModel>,
    val enabled: Boolean,
    val year: Int
)
