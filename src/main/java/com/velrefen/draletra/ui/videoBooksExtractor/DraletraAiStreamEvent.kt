package com.velrefen.draletra.ui.videoBooksExtractor

import com.velrefen.draletra.models.book.BookModel

/** One event of the assistant's answer to a video link: a progress step, the books, or an error. */
sealed class DraletraAiStreamEvent {
    data class Progress(val step: String, val message: String) : DraletraAiStreamEvent()
    data class Result(val books: ArrayList<BookModel>) : DraletraAiStreamEvent()
    data class Error(val message: String) : DraletraAiStreamEvent()
}
