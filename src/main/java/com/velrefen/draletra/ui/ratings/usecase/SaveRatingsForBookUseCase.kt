/*
 * Saves a book's ratings through BookRepository on the injected dispatcher and returns only the
 * ratings above zero. The operator form is the entry point, and saveRatings does the write.
 */
package com.velrefen.draletra.ui.ratings.usecase

import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.ratings.models.RatingModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SaveRatingsForBookUseCase(
    private val bookRepository: BookRepository,
    private val dispatcher: CoroutineDispatcher
) {
    suspend fun saveRatings(
        ratings: List<RatingModel>,
        bookId: String
    ) = withContext(dispatcher) {
        bookRepository.saveRatings(
            bookId = bookId,
            ratings = ratings
        )
    }

    /** Saves the ratings and returns those given (above 0), as the ratings screen lists them. */
    suspend operator fun invoke(bookId: String?, ratings: List<RatingModel>): List<RatingModel> {
        // The filter runs only after the save returns, so an exception skips it. A null bookId is
        // passed on as an empty id. For example, ratings 0 and 4 return only the 4.
        saveRatings(ratings, bookId.orEmpty())
        return ratings.filter { it.rating > 0f }
    }
}
