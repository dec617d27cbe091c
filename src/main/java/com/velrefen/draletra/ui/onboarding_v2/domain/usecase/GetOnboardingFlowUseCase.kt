/*
 * Builds the onboarding flow from a fixed screen list, turning each screen into a Page that
 * carries its zero-based position.
 */
package com.velrefen.draletra.ui.onboarding_v2.domain.usecase

import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingStep
import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingRepository

class GetOnboardingFlowUseCase(
    private val repository: OnboardingRepository
) {
    /** The flow's pages, one per screen, in flow order. */
    operator fun invoke(): List<OnboardingStep> =
        flowScreens.mapIndexed { position, screen -> OnboardingStep.Page(screen, position) }

    companion object {
        /**
         * The order of this list is the flow order: WELCOME becomes page 0 and SUMMARY becomes
         * page 5.
         */
        private val flowScreens = listOf(
            OnboardingScreen.WELCOME,
            OnboardingScreen.BOOKS_GOAL,
            OnboardingScreen.TIME_GOAL,
            OnboardingScreen.ALARM,
            OnboardingScreen.LIBRARY_OPTION,
            OnboardingScreen.SUMMARY,
        )
    }
}
