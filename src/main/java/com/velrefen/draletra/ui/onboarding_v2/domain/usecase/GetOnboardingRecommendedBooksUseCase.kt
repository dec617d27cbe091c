/*
 * Holds an onboarding repository together with a coroutine dispatcher and exposes no operations.
 */
package com.velrefen.draletra.ui.onboarding_v2.domain.usecase

import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingRepository
import kotlinx.coroutines.CoroutineDispatcher

class GetOnboardingRecommendedBooksUseCase(
    private val repository: OnboardingRepository,
    private val dispatcher: CoroutineDispatcher
) {
}
