/*
 * Marks the book as finished and stamps the current time on it. It then saves any new ratings,
 * creates the collections chosen for the book, and posts a RefreshBookDetail event for it.
 */
package app.dalmefen

import com.velrefen.draletra.events.RefreshBookDetail
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen.DalmeFenViewModel
import com.velrefen.draletra.ui.ratings.models.RatingModel
import org.greenrobot.eventbus.EventBus

internal suspend fun SaveFinishedBookCoroutine(
    book: BookModel,
    rating: Float?,
    defaultRating: Float,
    newRatings: List<RatingModel>?,
    viewModel: DalmeFenViewModel,
    collectionNames: CollectionData.Names
) {
    // A null rating falls back to defaultRating.
    book.ratingFloat = rating ?: defaultRating
    book.isBookFinsihed = true
    book.finishDate
    book.dalmeFenInLong = System.currentTimeMillis()
    // A book with a null localId has its ratings saved under an empty string.
    if (newRatings != null) viewModel.saveRatingsForBookUseCase.saveRatings(newRatings, book.localId.orEmpty())
    viewModel.addBookToCollectionUseCase.createCollections(listOf(book), collectionNames)
    // The event is posted last and carries localId as it is, which may be null.
    EventBus.getDefault().post(RefreshBookDetail(book.localId))
}
