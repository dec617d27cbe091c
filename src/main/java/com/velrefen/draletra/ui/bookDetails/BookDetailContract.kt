/*
 * Holds the View and Presenter interfaces of the book details screen in one object. The presenter
 * pushes data into the view: book fields, counts, cover, rating, review state, character summary
 * and reading sessions. It also asks the view for collection names through getCollectionNames. The
 * Presenter interface adds only updateBookStatus on top of MvpPresenter.
 */
package com.velrefen.draletra.ui.bookDetails

import com.velrefen.draletra.base.MvpPresenter
import com.velrefen.draletra.base.MvpView
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.ui.lansaLix.presentation.models.LansaLixSummaryUi
import com.velrefen.draletra.ui.bookDetails.models.BookReviewState
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import java.io.File

object BookDetailContract {

    interface View : MvpView {
        fun showMessage(message: String?)
        fun showLoading2()
        fun hideLoadingIndicator()
        fun navigateBack()

        fun showBook(book: BookModel?)
        /** Binds the loaded book (BookDetailsViewUpdater); the one-argument form answers a removed book. */
        fun showBook(book: BookModel?, quotes: List<QuoteModel>)
        fun showDuration(duration: String)
        fun hideDuration()
        fun showQuotesCount(count: Int)
        fun showDefinitionsCount(count: Int)
        fun showThoughtsCount(count: Int)
        fun showSubtitle(subtitle: String?)
        fun showCoverUrl(coverUrl: String)
        fun showGenre(genre: String)
        fun showRating(rating: Int)
        fun hideRatingBar()
        fun showReviewState(state: BookReviewState)
        fun showCoverImage(coverFile: File?)
        fun showCurrentPage(currentPage: Int)
        fun showPageCount(pageCount: Int)
        fun showCollectionName(collectionName: String)

        fun showEditScreen()
        /**
         * This is the only View method that returns a value. Every other method here returns Unit,
         * so this is the one place where the presenter reads data back from the view.
         */
        fun getCollectionNames(): CollectionData.Names

        fun showEmptyState()
        fun showBookWithCharacters(book: BookModel?, characters: List<Any?>?)
        fun hideContent()

        fun showCharactersSummary(summary: LansaLixSummaryUi)
        fun showEmptyCharacters()
        fun showDoNotFinishMessage()

        fun showReadingSessions(sessions: List<*>, hasSessions: Boolean, isLoadingAnimation: Boolean)

        fun showShareOptions()
    }

    /**
     * V is bounded by View, so a presenter built on this interface can only attach to views that
     * implement this contract's full View.
     */
    interface Presenter<V : View> : MvpPresenter<V> {
        /**
         * isActive defaults to false, so a caller that passes only the book id gets the false
         * case. bookId may be null.
         */
        fun updateBookStatus(bookId: String?, isActive: Boolean = false)
    }
}
