package com.velrefen.draletra.ui.onboarding_v2.presentation

import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingReadingPlan
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingUserChoices
import java.util.concurrent.CancellationException

/**
 * Prepares the reading plan for the given choices and marks onboarding as completed.
 * Cancellation is rethrown; any other exception is returned as a failed result.
 */
suspend fun completeOnboardingFlow(
    viewModel: OnboardingV2ViewModel,
    choices: OnboardingUserChoices,
): Result<OnboardingReadingPlan> =
    try {
        // If preparing the plan throws, completeOnboarding is never called, so onboarding is
        // marked completed only after the plan has been prepared.
        viewModel.prepareReadingPlan(choices)
        val readingPlan = OnboardingReadingPlan.fromChoices(choices)
        viewModel.onboardingCompletedUseCase(readingPlan)
        Result.success(readingPlan)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation keeps propagating instead of being reported as a
        // failed result.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
