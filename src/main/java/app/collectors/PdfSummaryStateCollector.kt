/*
 * Handles the result of fetching a book's PDF summary: an error shows a fixed message, and a
 * fetched file is handed to the book details logic for sharing.
 */
package app.collectors

import com.twodoor.draletra.R
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.main.carousel.models.BookPDFSummaryState
import kotlinx.coroutines.flow.FlowCollector

class PdfSummaryStateCollector(private val fragment: MainCarouselFragment) :
    FlowCollector<BookPDFSummaryState> {
    override suspend fun emit(value: BookPDFSummaryState) {
        when (value) {
            is BookPDFSummaryState.Error -> {
                fragment.showMessage(R.string.error_fetching_pdf_summary)
            }
            is BookPDFSummaryState.Fetched -> {
                // Sharing happens only here; the Error branch reads nothing from the state.
                fragment.bookDetailsLogic.shareBookFile(value.file)
            }
        }
    }
}
