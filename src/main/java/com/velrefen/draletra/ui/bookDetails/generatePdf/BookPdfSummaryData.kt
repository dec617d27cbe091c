/*
 * Carries the content for a book summary PDF: title, author, date text, page progress, reading
 * times, summary, thoughts, quotes, new words, cover bitmap and image quote sources, with nullable
 * fields for parts that may be absent.
 */
package com.velrefen.draletra.ui.bookDetails.generatePdf

import android.graphics.Bitmap
import com.velrefen.draletra.network.entities.PdfImageSource

data class BookPdfSummaryData(
    val bookTitle: String,
    val author: String,
    val dateText: String,
    val currentPages: Int,
    val totalPages: Int?,
    val readTime: String?,
    val totalTime: String?,
    val summaryText: String?,
    val showSummary: Boolean,
    val isAudioBook: Boolean,
    val thoughts: List<BookReviewModel>?,
    val quotes: List<QuoteModel>?,
    val newWords: List<NewWordModel>?,
    val bookCover: Bitmap?,
    val imageQuoteSources: List<PdfImageSource>?,
    val isFinished: Boolean,
)
