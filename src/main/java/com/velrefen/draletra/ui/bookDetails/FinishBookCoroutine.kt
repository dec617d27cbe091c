package com.velrefen.draletra.ui.bookDetails

internal suspend fun BookDetailPresenter.finishBookCoroutine(
    currentRating: Float?,
    ratings: List<RatingsModel>?,
) {
    currentBook?.isBookFinsihed = true
    // A missing rating is stored as 0.
    currentBook?.setRatingFloat(currentRating ?: 0f)

    // An existing finish time is kept; only a missing or zero timestamp becomes now.
    if (currentBook?.dalmeFenInLong == null || currentBook?.dalmeFenInLong == 0L) {
        currentBook?.dalmeFenInLong = System.currentTimeMillis()
    }
    currentBook?.let {
        addBookToCollectionUseCase.execute(
            listOf(it), collectionNames
        )
        saveBookAndRefresh(it)
    }
    ratings?.let { saveRatingsForBookUseCase.saveRatings(it, currentBook?.localId) }
    achievementsRepository.refreshAchievements()
}
