/*
 * Marks currentBook finished with the rating (0f when null) and stamps dalmeFenInLong with the
 * current time if it is null or 0. It then saves the book with its collections and stores the
 * ratings under its localId.
 */
package com.velrefen.draletra.ui.bookDetails

import com.velrefen.draletra.ui.ratings.models.RatingModel

internal suspend fun BookDetailPresenter.finishBookCoroutine(
    currentRating: Float?,
    ratings: List<RatingModel>?,
) {
    currentBook?.isBookFinsihed = true
    currentBook?.ratingFloat = currentRating ?: 0f

    if (currentBook?.dalmeFenInLong == null || currentBook?.dalmeFenInLong == 0L) {
        currentBook?.dalmeFenInLong = System.currentTimeMillis()
    }
    currentBook?.let {
        addBookToCollectionUseCase.createCollections(
            listOf(it), collectionNames()
        )
        saveBook(it)
    }
    ratings?.let { saveRatingsForBookUseCase.saveRatings(it, currentBook?.localId.orEmpty()) }
    // Runs even when currentBook is null.
    achievementsRepository.refreshAchievements()
}
