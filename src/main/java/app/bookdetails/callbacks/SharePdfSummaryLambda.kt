/*
 * With variant 0, fetches PDF summary data and generates the PDF, each on its use case's own
 * dispatcher, then shows the file on the presenter's dispatcher. Any other variant checks the book
 * limit and continues the read-again flow on the presenter's dispatcher.
 */
package app.bookdetails.callbacks

import androidx.lifecycle.d
import app.bookdetails.PdfSummaryDataBuilder
import app.discovery2.MultiTaskCoroutine
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.bookDetails.BookDetailPresenter
import com.velrefen.draletra.ui.bookDetails.BookFileShower
import com.velrefen.draletra.ui.bookDetails.ReadBookAgainCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SharePdfSummaryLambda(private val presenter: BookDetailPresenter, private val variant: Int) {
    suspend fun invoke() {
        if (variant == 0) {
            try {
                val dispatcher2: CoroutineDispatcher = presenter.getFetchPdfSummaryDataUseCase.dispatcher
                val localId = presenter.getCurrentBook?.localId
                // The fetched data is the input to the generation step below, so the two context
                // switches must run in this order.
                val summaryData = withContext(dispatcher2, PdfSummaryDataBuilder(presenter.getFetchPdfSummaryDataUseCase, localId));
                val dispatcher = presenter.getGeneratePdfSummaryUseCase.dispatcher
                val pdfFile = withContext(dispatcher, MultiTaskCoroutine(presenter.getGeneratePdfSummaryUseCase, summaryData!!, 1));

                withContext(presenter.dispatcher, BookFileShower(presenter, pdfFile));
            } catch (e: Throwable) {
                // Any failure while building or showing the PDF is reported and handled on the presenter's dispatcher
                FirebaseCrashlytics.getInstance().recordException(e)
                withContext(presenter.dispatcher, d(presenter, null, 10))
            }
        } else {
            val info = presenter.hasBooksLimitUseCase.checkBooksLimit()
            // The limit counts as reached only when a limit applies and no more books can be
            // added. For example, hasBooksLimit true with canAddMoreBooks false gives true, and
            // hasBooksLimit false gives false whatever the other value is.
            val reachedLimit = info.hasBooksLimit && !info.canAddMoreBooks
            withContext(presenter.dispatcher, ReadBookAgainCoroutine(reachedLimit, presenter))
        }
    }
}
