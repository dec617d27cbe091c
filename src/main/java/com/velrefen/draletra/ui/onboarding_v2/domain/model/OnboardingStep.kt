/*
 * Models an onboarding step at a position, either a page showing a screen or a paywall with its
 * placement.
 */
package com.velrefen.draletra.ui.onboarding_v2.domain.model

abstract class OnboardingStep(val position: Int) {
    class Page(
        val screen: OnboardingScreen,
        position: Int,
    ) : OnboardingStep(position)

    class Paywall(
        position: Int,
        val placement: OnboardingPaywallPlacement,
    ) : OnboardingStep(position)

}
