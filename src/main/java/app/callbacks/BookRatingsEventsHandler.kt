/*
 * Handles a single BookRatingsUserEvents in the view model by branching on its subtype. Each
 * branch saves or deletes through a use case and passes the result to onRatingsChanged. Only
 * SaveRatings also notifies other listeners through EventBus.
 */
package app.callbacks

import util.BookListUtils
import bs.DeleteRatingAction
import com.velrefen.draletra.events.RefreshBookRatings
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsViewModel
import com.velrefen.draletra.ui.ratings.models.BookRatingsUserEvents
import com.velrefen.draletra.ui.ratings.models.RatingParse
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

suspend fun BookRatingsViewModel.BookRatingsEventsHandler(events: BookRatingsUserEvents) =
    when(events){

        is BookRatingsUserEvents.SaveRatings -> {
            onRatingsChanged(
                saveRatingsUseCase.saveRatings(
                    ratingsList = events.ratings,
                    bookId = events.bookId
                )
            )
            // Posted on the default bus only after onRatingsChanged returns.
            EventBus.getDefault().post(RefreshBookRatings())
        }

        is BookRatingsUserEvents.Edit ->
            onRatingsChanged(
                saveRatingsUseCase.saveRatings(
                    ratingsList = BookListUtils.listOf(events.rating),
                    bookId = events.rating.bookId
                )
            )

        is BookRatingsUserEvents.Delete -> {
            // Edit wraps one rating in a list for the same save call, while Delete works on the
            // single rating.
            val rating = events.rating
            val bookId = rating.bookId
            val localId = rating.localId
            // drop the locally stored copy before the rest of the deletion
            if (localId != null) {
                // Skipped when localId is null; the rest of the deletion still runs.
                deleteRatingUseCase.localDataSource.delete(RatingParse::class.java, localId)
            }
            // DeleteRatingAction runs as the block on the use case's dispatcher, and its result is
            // handed to onRatingsChanged.
            onRatingsChanged(
                withContext(deleteRatingUseCase.dispatcher, DeleteRatingAction(rating, bookId, null))
            )
        }
    }
