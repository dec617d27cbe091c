package com.velrefen.draletra.ui.onboarding_v2.domain.model

/**
 * Where a paywall step of the onboarding flow shows its paywall: the two onboarding placements of
 * ui.pro.helpers.PaywallPlacement (DefaultOnboarding, OfferOnboarding).
 */
enum class OnboardingPaywallPlacement {
    DEFAULT,
    OFFER,
}
