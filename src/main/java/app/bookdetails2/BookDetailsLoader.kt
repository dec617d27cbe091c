/*
 * Loads a book's details screen data in one pass. It stops early when the book or its local id is
 * null. Otherwise it reads a pair of flags on the stats use case's dispatcher, then starts child
 * coroutines for characters, quote and session list, plus stats only when the book has sessions.
 * After awaiting them all and checking that the scope is still active, it builds one
 * BookDetailsData and pushes it into the view model's bookDetailsState.
 */
package app.bookdetails2

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.BookReviewState
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsData
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import app.discovery2.MultiTaskCoroutine
import app.bookdetails.FlowCollectingLambda
import app.tasks.SuspendTask

suspend fun CoroutineScope.loadBookDetails(
    initialBook: BookModel?,
    initialViewModel: BookDetailsViewModel
) {
    // A null book or a null localId ends the load without touching any state.
    val book = initialBook ?: return
    val bookID = book.localId ?: return
    val viewModel = initialViewModel
    val statsSelectionUseCase = viewModel.statsSelectionUseCase
    // Suspend lambda classes are handed over as coroutine blocks; their list element types are erased.
    val pair = withContext(
        statsSelectionUseCase.dispatcher,
        FlowCollectingLambda(statsSelectionUseCase, null, 0) as suspend CoroutineScope.() -> Pair<Boolean, Boolean>
    )
    // Each async starts before loadCharacters runs, so these loads run concurrently with it inside
    // this scope.
    val charactersDeferred =
        async(block = MultiTaskCoroutine(viewModel, book, bookID, null, 16) as suspend CoroutineScope.() -> Pair<String?, String?>?)
    val quoteDeferred = async(block = SuspendTask(viewModel, book, null, 8) as suspend CoroutineScope.() -> String)
    val sessionListDeferred = async(block = SuspendTask(viewModel, bookID, null, 7) as suspend CoroutineScope.() -> List<Nothing>)
    // With an empty session list no stats coroutine is started, and stats reaches BookDetailsData
    // as null.
    val statsDeferred =
        if (book.sessionList.isNotEmpty()) async(block = MultiTaskCoroutine(viewModel, book, pair, null, 17) as suspend CoroutineScope.() -> List<Nothing>) else null
    viewModel.loadCharacters(bookID)
    val characters = charactersDeferred.await()
    val quote = quoteDeferred.await()
    val sessionList = sessionListDeferred.await()
    val stats = statsDeferred?.await()
    // If the scope was cancelled while awaiting, this throws CancellationException, so no state is
    // published.
    this.ensureActive()
    // Missing character values become empty strings. The review state is NoReview when the review
    // is null or empty, and Review with its text otherwise.
    val value = BookDetailsData(
        characters?.first ?: "",
        characters?.second ?: "",
        quote,
        stats,
        sessionList,
        if (book.review.isNullOrEmpty())
            BookReviewState.NoReview(book)
        else
            BookReviewState.Review(book, book.review ?: ""),
        pair.first,
        pair.second,
        bookID
    )
    viewModel.bookDetailsState.updateState(null, value)
}
