/*
 * Records a book as finished with the given rating, then runs the rate use case's steps in
 * sequence: deleteBooks on the book's spine files, an optional rating save, createCollections and
 * an achievements refresh.
 */
package app.ixdarix

import util.BookListUtils
import timeutil.TimeUtils
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.main.carousel.usecase.RateBookUseCase
import com.velrefen.draletra.ui.ratings.models.RatingModel

class MarkDalmeFen(
    private val bookInput: BookModel,
    private val rating: Float,
    private val rateUseCaseInput: RateBookUseCase,
    private val collections: List<RatingModel>?,
    private val namesInput: CollectionData.Names,
) {
    suspend fun run() {

        val book = bookInput
        val rateUseCase = rateUseCaseInput

        book.isBookFinsihed = true
        book.ratingFloat = rating

        // Both null and zero count as unset, so a finish time that is already stored is kept.
        if (book.dalmeFenInLong == null || book.dalmeFenInLong == 0L) {
            book.dalmeFenInLong =
                TimeUtils.currentTimeMillis()
        }
        rateUseCase.bookRepository.deleteBooks(
            BookListUtils.collectSpineFiles(
                book
            )
        )

        // Skipped entirely when no rating list is given.
        collections?.let {
            rateUseCase.saveRatingsForBook.saveRatings(
                it, book.localId
            )
        }

        rateUseCase.addBookToCollection.createCollections(
            BookListUtils.collectSpineFiles(book),
            namesInput
        )

        // Runs last, after the book's state and collections have been written.
        rateUseCase.achievementsRepository.refreshAchievements()
    }
}
