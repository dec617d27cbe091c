/*
 * An immutable pair of a request id and a paywall placement.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingPaywallPlacement

data class OnboardingActivePaywall(
    val requestId: Int,
    val placement: OnboardingPaywallPlacement
)
