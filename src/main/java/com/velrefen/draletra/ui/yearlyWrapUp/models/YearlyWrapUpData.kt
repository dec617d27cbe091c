/*
 * One month row: the strip's items, all of the month's books and a book count.
 */
package com.velrefen.draletra.ui.yearlyWrapUp.models

import com.velrefen.draletra.models.book.BookModel
import kotlinx.datetime.Month

data class YearlyWrapUpData(
    val year: Int,
    val month: Month,
    val views: ArrayList<YearlyWrapUpMonthViewType>,
    val allBooks: List<BookModel>,
    val booksCount: Int,
)
