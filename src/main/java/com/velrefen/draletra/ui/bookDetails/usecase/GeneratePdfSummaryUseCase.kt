package com.velrefen.draletra.ui.bookDetails.usecase

import android.content.Context
import com.velrefen.draletra.helpers.pdf.BookSummaryPdfRenderer
import com.velrefen.draletra.network.datasource.PdfImageFetcher
import com.velrefen.draletra.ui.bookDetails.generatePdf.BookPdfSummaryData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File

class GeneratePdfSummaryUseCase internal constructor(
    private val context: Context,
    private val pdfImageFetcher: PdfImageFetcher,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Renders the summary into a PDF in the cache directory (the paths the app's FileProvider
     * shares) on this use case's dispatcher; a second summary overwrites the first.
     */
    suspend fun generatePdf(summaryData: BookPdfSummaryData): File = withContext(dispatcher) {
        File(context.cacheDir, "book_summary.pdf").also {
            BookSummaryPdfRenderer(context, pdfImageFetcher).renderPdf(summaryData, it)
        }
    }
}
