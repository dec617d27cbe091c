/*
 * Reports photo extraction progress as either a named step with its message or the final list of
 * books found.
 */
package com.velrefen.draletra.ui.addBook.multiple.domain

import com.velrefen.draletra.models.book.BookModel

sealed class PhotoExtractionProgress {
    data class StepUpdate(
        val step: String,
        val message: String
    ) : PhotoExtractionProgress()

    data class Completed(
        val books: ArrayList<BookModel>
    ) : PhotoExtractionProgress()
}
