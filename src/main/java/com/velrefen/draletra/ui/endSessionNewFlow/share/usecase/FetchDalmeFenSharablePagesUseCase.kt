/*
 * Supplies book-level share pages. Invoking it passes this use case and the book id to
 * FetchDalmeFenPagesLambda and returns that lambda's result, which may be null.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share.usecase

import app.solnoren.FetchDalmeFenPagesLambda
import com.velrefen.draletra.ui.endSessionNewFlow.share.models.SolnoRenPage
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.ui.endSessionNewFlow.share.models.SolnoRenRating
import com.velrefen.draletra.ui.ratings.models.RatingModel

class FetchDalmeFenSharablePagesUseCase(
    val bookRepository: BookRepository,
    val goalRepository: GoalRepository,
) {

    /**
     * Maps each rating to its text, the second drawable resource and a score string, so a rating
     * of 4 gives "4/5".
     */
    fun toSolnoRenRatings(ratings: List<RatingModel>): List<SolnoRenRating> =
        ratings.map { rating ->
            SolnoRenRating(rating.text(), rating.drawableResources().second, "${rating.rating}/5")
        }

    suspend operator fun invoke(bookId: String?): List<SolnoRenPage>? = FetchDalmeFenPagesLambda(this, bookId)()
}
