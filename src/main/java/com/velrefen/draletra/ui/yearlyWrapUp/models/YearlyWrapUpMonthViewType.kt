/*
 * An item in a month's strip: either one book, or a count of extra books shown as "+N".
 */
package com.velrefen.draletra.ui.yearlyWrapUp.models

import com.velrefen.draletra.models.book.BookModel

sealed class YearlyWrapUpMonthViewType {

    data class Book(val book: BookModel) : YearlyWrapUpMonthViewType()

    data class ExtraBooks(val extraBooks: Int) : YearlyWrapUpMonthViewType()

}
