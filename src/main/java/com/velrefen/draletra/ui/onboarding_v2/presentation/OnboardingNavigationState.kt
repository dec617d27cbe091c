package com.velrefen.draletra.ui.onboarding_v2.presentation

/**
 * An immutable snapshot of onboarding navigation: the page index, the active paywall if any, and a
 * finishing flag.
 */
data class OnboardingNavigationState(
    val pageIndex: Int,
    val paywall: OnboardingActivePaywall?,
    val isFinishing: Boolean
)
