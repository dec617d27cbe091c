package app.bookdetails.callbacks

import com.velrefen.draletra.ui.bookDetails.BookDetailPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the book with [bookId] (or the presenter's current book), refreshes the
 * presenter state and pushes the loaded data to the view.
 */
internal suspend fun bookDetailLoadAction(
    presenter: BookDetailPresenter,
    bookId: String?,
    refreshing: Boolean
) {
    val bookIdToLoad = bookId ?: presenter.currentBook?.localId
    // With neither an id nor a current book, getBook receives null. A null result ends the load
    // with state unchanged.
    val book = presenter.repository.getBook(bookIdToLoad) ?: return
    presenter.currentBook = book

    // Reflect the freshly-loaded book in state before the next suspension.
    presenter.refreshState()

    // Collection names update in the background; the load does not wait for them.
    CoroutineScope(presenter.ioDispatcher).launch {
        presenter.updateCollectionNames(book)
    }

    // The stored selection is read once, as (pages-read selected, week selected).
    val pair = presenter.fetchStatsSelection.invoke()
    val correctPagesReadSelected = pair.first
    val correctWeekSelected = pair.second

    presenter.currentBook?.let {
        CoroutineScope(presenter.defaultDispatcher).launch {
            presenter.calculateCorrectData(correctPagesReadSelected, correctWeekSelected, it)
        }
    }

    val pagesRead = presenter.currentBook?.currentPageNumber() ?: 0
    val timeToFinish = presenter.currentBook?.timeToFinish ?: 0L

    // Ratings are only fetched when a book id was passed in explicitly.
    val ratings = bookId?.let { id ->
        presenter.fetchRatings(id).givenRatings
    }

    presenter.updateTimeToFinish(timeToFinish)

    // The view update runs on the IO dispatcher, and this function returns only after it
    // completes.
    withContext(presenter.ioDispatcher) {
        presenter.updateView(
            pagesRead,
            timeToFinish,
            book,
            ratings,
            refreshing
        )
    }
}
