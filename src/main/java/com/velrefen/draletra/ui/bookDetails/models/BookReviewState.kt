/*
 * Models a book's review as either review text or no review, and each case carries an optional
 * book model.
 */
package com.velrefen.draletra.ui.bookDetails.models

import com.velrefen.draletra.models.book.BookModel

sealed class BookReviewState {
    data class Review(val review: String, val bookModel: BookModel?) : BookReviewState()
    data class NoReview(val bookModel: BookModel?) : BookReviewState()
}
