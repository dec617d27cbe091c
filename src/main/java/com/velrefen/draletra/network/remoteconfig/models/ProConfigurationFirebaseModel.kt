/*
 * Reads the pro configuration from JSON: the default pro screen name and the use_dornetia flag.
 */
package com.velrefen.draletra.network.remoteconfig.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ProConfigurationFirebaseModel(
    @SerializedName("default_pro_screen") val defaultProScreen: String,
    @SerializedName("use_dornetia") val useDornetia: Boolean,
)
