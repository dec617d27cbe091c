package com.velrefen.draletra.ui.onboarding_v2.domain.model

/**
 * A book the onboarding recommends; OnboardingBookCoverPreloader loads its cover before the
 * recommendations page shows.
 */
data class OnboardingRecommendedBook(
    val coverImageUrl: String?,
)
