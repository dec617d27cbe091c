package com.velrefen.draletra.ui.onboarding_v2.domain.repository

import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingRecommendedBook

/**
 * Recommended books are returned synchronously; only the imported-books flag write suspends.
 */
interface OnboardingRepository {
    fun getRecommendedBooks(): ArrayList<OnboardingRecommendedBook>
    suspend fun setImportedBooksShown(shown: Boolean)
}
