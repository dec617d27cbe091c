/*
 * Cells of a month grid: blank cells, dividers, short day labels, and day cells with a type, a day
 * number and an optional book list.
 */
package com.velrefen.draletra.ui.yearlyWrapUp.models

import com.velrefen.draletra.models.book.BookModel

sealed class MonthWrapUpData {

    object Empty : MonthWrapUpData()

    object Divider : MonthWrapUpData()

    data class ShortDay(
        val shortDay: String
    ) : MonthWrapUpData()

    data class DayWithData(
        val type: DayType,
        val dayOfMonth: Int,
        val books: List<BookModel>?
    ) : MonthWrapUpData()

}
