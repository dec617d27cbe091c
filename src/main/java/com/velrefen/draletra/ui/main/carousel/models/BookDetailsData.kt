/*
 * Bundles what a book details view shows. It holds end date and time texts, optional stats and
 * ratings lists, review state, two selection flags and the book id.
 */
package com.velrefen.draletra.ui.main.carousel.models

import com.velrefen.draletra.ui.bookDetails.models.BookReviewState

data class BookDetailsData(
    val endDate: String,
    val neededReadTime: String,
    val timeRemaining: String,
    val bookStats: List<Any>?,
    val ratings: List<Any>?,
    val bookReviewState: BookReviewState,
    val pagesSelected: Boolean,
    val weekSelected: Boolean,
    val bookId: String,
)
