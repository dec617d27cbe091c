/*
 * Closed set of onboarding navigation commands: go to a page index, show a paywall for a
 * placement, or finish.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingPaywallPlacement

sealed class OnboardingV2NavEvent {
    data class GoToPage(val index: Int) : OnboardingV2NavEvent()
    data class ShowPaywall(val placement: OnboardingPaywallPlacement) : OnboardingV2NavEvent()
    data object Finish : OnboardingV2NavEvent()
}
