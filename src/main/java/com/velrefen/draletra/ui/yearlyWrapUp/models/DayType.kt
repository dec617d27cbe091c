/*
 * Marks a wrap-up day as either empty or holding a book.
 */
package com.velrefen.draletra.ui.yearlyWrapUp.models

enum class DayType {
    EMPTY,
    BOOK
}
