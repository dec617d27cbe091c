/*
 * Maps a JSON object's name and position keys to one onboarding screen.
 */
package com.velrefen.draletra.network.remoteconfig.models

import com.google.gson.annotations.SerializedName

data class OnboardingScreenFirebaseModel(
    @SerializedName("name") var name: String,
    @SerializedName("position") var position: Int,
)
