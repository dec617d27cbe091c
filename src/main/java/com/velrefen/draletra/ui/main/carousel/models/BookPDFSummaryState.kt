/*
 * Models the result of fetching a PDF summary: the file, or an error holding a string resource id
 * with a default message.
 */
package com.velrefen.draletra.ui.main.carousel.models

import com.twodoor.draletra.R
import java.io.File

sealed class BookPDFSummaryState() {
    data class Fetched(
        val file: File,
    ) : BookPDFSummaryState()

    data class Error(
        val message: Int = R.string.error_fetching_pdf_summary,
    ) : BookPDFSummaryState()
}
