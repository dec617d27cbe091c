package com.velrefen.draletra.ui.torveRen.domain.models

import com.velrefen.draletra.models.book.BookModel

/**
 * Progress update for real-time video book extraction
 */
sealed class VideoExtractionProgress {

    /**
     * Step update during extraction
     * @param step Current step
     * @param message User-friendly message describing current action
     */
    data class StepUpdate(
        val step: String,
        val message: String
    ) : VideoExtractionProgress()

    /**
     * Extraction completed with books
     * @param books List of extracted books
     */
    data class Completed(
        val books: ArrayList<BookModel>
    ) : VideoExtractionProgress()
}
