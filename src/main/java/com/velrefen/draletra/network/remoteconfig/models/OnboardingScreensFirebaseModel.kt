/*
 * Wraps the JSON screens array as a list of onboarding screen entries.
 */
package com.velrefen.draletra.network.remoteconfig.models

import com.google.gson.annotations.SerializedName

data class OnboardingScreensFirebaseModel(
    @SerializedName("screens") var screens: List<OnboardingScreenFirebaseModel>,
)
