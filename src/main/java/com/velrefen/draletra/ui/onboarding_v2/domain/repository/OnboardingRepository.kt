package com.velrefen.draletra.ui.onboarding_v2.domain.repository

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreenConfig

/**
 * The screens remote config lists are returned synchronously; the recommended books are fetched
 * (or served from the cache unless forceRefresh) in a suspending call.
 */
interface OnboardingRepository {
    fun getRecommendedBooks(): ArrayList<OnboardingScreenConfig>
    suspend fun setImportedBooksShown(forceRefresh: Boolean): List<BookModel>
}
