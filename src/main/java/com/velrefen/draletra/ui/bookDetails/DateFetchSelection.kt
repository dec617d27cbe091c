package com.velrefen.draletra.ui.bookDetails

/**
 * The stats period the book-details screen shows (written from BookDetailPresenter's cases).
 */
enum class DateFetchSelection {
    LAST_WEEK,
    LAST_MONTH,
    ALL_TIME
}
