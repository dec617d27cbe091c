/*
 * Holds remote config flags for onboarding paywalls; the onboarding paywall defaults to being
 * shown.
 */
package com.velrefen.draletra.network.remoteconfig.models

import com.google.gson.annotations.SerializedName

data class OnboardingPaywallsVisibilityModel(
    @SerializedName("show_video_paywall") private val showVideoPaywall: Boolean = false,
    @SerializedName("show_onboarding_paywall") val showOnboardingPaywall: Boolean = true,
)
