/*
 * Marks a book as finished with a given rating and stores everything on the injected IO
 * dispatcher. The book object is changed in place, so callers holding it see the new values. The
 * steps run in order: save the book, store the optional per-category ratings under its local id,
 * add it to the named collections, and then update achievements.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.usecase.SaveRatingsForBookUseCase
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RateBookUseCase(
    val bookRepository: BookRepository,
    val achievementsRepository: AchievementsRepository,
    private val addBookToCollectionUseCase: AddBookToCollectionUseCase,
    private val saveRatingsForBookUseCase: SaveRatingsForBookUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun rateBook(
        book: BookModel,
        rating: Float,
        ratings: List<RatingModel>?,
        names: CollectionData.Names,
    ) {
        withContext(ioDispatcher) {
            book.apply {
                isBookFinsihed = true
                ratingFloat = rating
                // An existing nonzero dalmeFenInLong is kept. Only null or 0 is replaced with the
                // current epoch milliseconds, so rating the book again does not move it.
                if ((dalmeFenInLong ?: 0L) == 0L) {
                    dalmeFenInLong = Date().time
                }
            }
            bookRepository.saveBooks(listOf(book))
            if (ratings != null) {
                // This throws if the book still has no localId after saving. When ratings is null,
                // no ratings are written.
                saveRatingsForBookUseCase.saveRatings(ratings, book.localId!!)
            }
            addBookToCollectionUseCase.createCollections(listOf(book), names)
            achievementsRepository.updateAchievements()
        }
    }
}
