/*
 * Parsed gift_pro_screen_json, whose seven fields are all strings under their SerializedName keys.
 * The gradient colours and the image arrive as raw strings and are not converted or checked here.
 */
package com.velrefen.draletra.network.remoteconfig.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GiftProScreenFirebaseModel (
    @SerializedName("body")
    val body: String,
    @SerializedName("cta_text")
    val ctaText: String,
    @SerializedName("gradient_end_color")
    val gradientEndColor: String,
    @SerializedName("gradient_start_color")
    val gradientStartColor: String,
    @SerializedName("header")
    val header: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("offer_type")
    val offerType: String
)
