/*
 * Parsed default_pro_screen_json: header_text and cta_text map to header and ctaText through
 * SerializedName.
 */
package com.velrefen.draletra.network.remoteconfig.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DefaultProScreenFirebaseModel(
    @SerializedName("header_text")
    val header: String,
    @SerializedName("cta_text")
    val ctaText: String,
)
