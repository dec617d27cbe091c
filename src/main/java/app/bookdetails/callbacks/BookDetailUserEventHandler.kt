/*
 * Sends each book-detail user event to the fragment's presenter, in most cases by launching a
 * coroutine on the presenter's io or default dispatcher. Delete, add-session and rate are called
 * directly in the caller's coroutine. The other presenter work runs fire-and-forget in a new
 * CoroutineScope that is not tied to the caller's cancellation. Lend and Borrow act only when the
 * event carries no name, and RefreshBook goes to the fragment instead of the presenter.
 */
package app.bookdetails.callbacks

import com.velrefen.draletra.googleAdsHelper
import com.velrefen.draletra.helpers.googleads.GoogleAdsHelper
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Routes a [BookDetailsUserEvents] emission to the [BookDetailFragment]'s presenter.
 */
internal suspend fun bookDetailUserEventHandler(
    events: BookDetailsUserEvents,
    fragment: BookDetailFragment,
) {
    when (events) {
        is BookDetailsUserEvents.DeleteBook -> {
            val presenter = fragment.requirePresenter()
            presenter.deleteBook()
        }
        is BookDetailsUserEvents.AddSession -> {
            val presenter = fragment.requirePresenter()
            presenter.addSession(
                events.pageCount,
                events.sessionDuration,
                events.sessionDate,
                fragment.isPremiumUser(showPaywall = false),
                events.isFinished,
            )
            // Only an added session is followed by an interstitial ad.
            GoogleAdsHelper.showInterstitialAd(
                fragment.googleAdsHelper(),
                fragment.requireActivity(),
            )
        }
        is BookDetailsUserEvents.Rate -> {
            val presenter = fragment.requirePresenter()
            presenter.rate(events.rating, events.ratings)
        }
        is BookDetailsUserEvents.Lend -> {
            // With a null name the lent flag is reset and the current book is saved. A non-null
            // name leaves this event with no action here.
            if (events.name == null) {
                val presenter = fragment.requirePresenter()
                presenter.currentBook?.setLended(false)
                // If currentBook is null, setLended is skipped but savePresenterBook is still
                // called, with null.
                presenter.savePresenterBook(presenter.currentBook)
            }
        }
        is BookDetailsUserEvents.Borrow -> {
            // Same rule as Lend: only a null name clears the borrowed flag and saves the book.
            if (events.name == null) {
                val presenter = fragment.requirePresenter()
                presenter.currentBook?.setBorrowed(false)
                presenter.savePresenterBook(presenter.currentBook)
            }
        }
        is BookDetailsUserEvents.DoNotFinish -> {
            val presenter = fragment.requirePresenter()
            // The launched coroutine is not awaited, so the handler returns before
            // toggleDoNotFinish completes.
            CoroutineScope(presenter.ioDispatcher).launch {
                presenter.toggleDoNotFinish(events.bookModel)
            }
        }
        is BookDetailsUserEvents.Unfinish -> {
            val presenter = fragment.requirePresenter()
            // bookId is read from the fragment before launching, so the coroutine uses the value
            // from the time of the event.
            val bookId = fragment.bookId
            CoroutineScope(presenter.ioDispatcher).launch {
                presenter.markBookUnfinished(bookId)
            }
        }
        // Object events are matched by equality rather than with is, since they carry no data.
        BookDetailsUserEvents.GeneratePdfSummary -> {
            val presenter = fragment.requirePresenter()
            CoroutineScope(presenter.defaultDispatcher).launch {
                presenter.generatePdfSummary()
            }
        }
        BookDetailsUserEvents.DeleteBookGoal -> {
            val presenter = fragment.requirePresenter()
            CoroutineScope(presenter.defaultDispatcher).launch {
                presenter.deleteBookGoal()
            }
        }
        is BookDetailsUserEvents.EndDateGoal -> {
            val presenter = fragment.requirePresenter()
            CoroutineScope(presenter.ioDispatcher).launch {
                presenter.endGoalDateChanged(events.goalDate)
            }
        }
        is BookDetailsUserEvents.RefreshBook -> {
            fragment.reloadBook()
        }
        is BookDetailsUserEvents.StatsChanged -> {
            val presenter = fragment.requirePresenter()
            // With no current book the whole handler returns and no recalculation is launched.
            val book = presenter.currentBook ?: return
            CoroutineScope(presenter.defaultDispatcher).launch {
                presenter.calculateCorrectData(
                    events.isPagesReadSelected,
                    events.isWeekSelected,
                    book,
                )
            }
        }
        is BookDetailsUserEvents.ReadAgain -> {
            val presenter = fragment.requirePresenter()
            CoroutineScope(presenter.defaultDispatcher).launch {
                presenter.readAgain()
            }
        }
    }
}
