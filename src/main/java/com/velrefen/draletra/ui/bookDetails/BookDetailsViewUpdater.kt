/*
 * Refreshes the book detail view. It first shows one of the following: a review state, a reading
 * duration, or no duration. It then shows the quote, definition and thought counts and the book,
 * and can ask the book list to refresh. Branch order matters: a finished current book wins over
 * any duration.
 */
package com.velrefen.draletra.ui.bookDetails

import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.formatDuration
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.ui.bookDetails.models.BookReviewState
import org.greenrobot.eventbus.EventBus

internal class BookDetailsViewUpdater(
    private val presenter: BookDetailPresenter,
    private val pagesRead: Int,
    private val durationMillis: Long,
    private val book: BookModel,
    private val quotes: List<QuoteModel>,
    private val notifyListRefresh: Boolean,
) {

    suspend operator fun invoke() {

        val currentBook = presenter.currentBook

        // The finished flag and review come from the presenter's current book, not from the book
        // passed in.
        if (currentBook != null && currentBook.isBookFinsihed) {
            presenter.getView()?.run {
                showReviewState(
                    if (presenter.currentBook?.review.isNullOrEmpty()) {
                        BookReviewState.NoReview(presenter.currentBook)
                    } else {
                        BookReviewState.Review(presenter.currentBook?.review.orEmpty(), presenter.currentBook)
                    },
                )
            }
        } else if (pagesRead > 0 && durationMillis > 0) {
            presenter.getView()?.showDuration(durationMillis.formatDuration())
        } else if (pagesRead > 0 && durationMillis == 0L) {
            presenter.getView()?.showDuration(0L.formatDuration())
        } else if (presenter.currentBook?.isAudioBook == true && durationMillis > 0) {
            presenter.getView()?.showDuration(durationMillis.formatDuration())
        } else {
            presenter.getView()?.hideDuration()
        }

        // The counts come from the passed book's lists, so an empty list shows zero.
        presenter.getView()?.showQuotesCount(book.quoteList.size)
        presenter.getView()?.showDefinitionsCount(book.definitionList.size)
        presenter.getView()?.showThoughtsCount(book.thoughtList.size)
        presenter.getView()?.showBook(book, quotes)

        // Posts a RefreshBookListEvent with a null argument on the default EventBus.
        if (notifyListRefresh) {
            EventBus.getDefault().post(RefreshBookListEvent(null))
        }
    }
}
