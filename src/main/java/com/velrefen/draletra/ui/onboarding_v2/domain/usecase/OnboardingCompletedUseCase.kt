/*
 * Finishes onboarding through the completion repository by saving the reading plan first, then
 * marking completion.
 */
package com.velrefen.draletra.ui.onboarding_v2.domain.usecase

import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingReadingPlan
import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingCompletionRepository

class OnboardingCompletedUseCase(
    private val repository: OnboardingCompletionRepository
) {
    suspend operator fun invoke(plan: OnboardingReadingPlan) {
        repository.saveReadingPlan(plan)
        // Runs only after saveReadingPlan returns, so if saving throws, onboarding is not marked
        // completed.
        repository.markCompleted()
    }

}
