/*
 * Pairs a screen name with an integer position.
 */
package com.velrefen.draletra.ui.onboarding_v2.domain.model

data class OnboardingScreenConfig(
    val name: String,
    val position: Int,
)
