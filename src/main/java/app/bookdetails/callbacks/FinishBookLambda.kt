/*
 * Marks the presenter's current book finished with the given rating, rebuilds its collections and
 * saves it, then stores the optional ratings and refreshes achievements, in that order.
 */
package app.bookdetails.callbacks

import com.velrefen.draletra.ui.bookDetails.BookDetailPresenter
import util.BookListUtils.SpineFileCollector

class FinishBookLambda(private val presenter: BookDetailPresenter, private val rating: Float?, private val ratings: List<BookRating>?) {
    suspend fun invoke() {
        presenter.getCurrentBook?.bookFinsihed = true
        // A null rating is stored as 0.0.
        presenter.getCurrentBook?.ratingFloat = rating ?: 0.0f
        val dalmeFenInLong = presenter.getCurrentBook?.dalmeFenInLong
        // An existing nonzero value is kept, and only null or 0 is replaced by the current time in
        // milliseconds.
        if (dalmeFenInLong == null || dalmeFenInLong == 0L) {
            presenter.getCurrentBook?.dalmeFenInLong = System.currentTimeMillis()
        }

        presenter.getCurrentBook?.let {
            val collectionNames = presenter.buildCollectionNames()
            presenter.addBookToCollectionUseCase.createCollections(SpineFileCollector(it), collectionNames)
            presenter.persistBook(it)
        }
        ratings?.let { presenter.saveRatingsForBookUseCase.saveRatings(it, presenter.getCurrentBook?.localId) }
        presenter.achievementsRepository.refreshAchievements()
    }
}
