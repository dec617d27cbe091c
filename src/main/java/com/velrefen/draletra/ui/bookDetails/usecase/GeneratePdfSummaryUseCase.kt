package com.velrefen.draletra.ui.bookDetails.usecase

import android.content.Context
import com.velrefen.draletra.network.datasource.PdfImageFetcher
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds its dependencies only and declares no members.
 */
class GeneratePdfSummaryUseCase internal constructor(
    private val context: Context,
    private val pdfImageFetcher: PdfImageFetcher,
    private val dispatcher: CoroutineDispatcher,
) {
}
