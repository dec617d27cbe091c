/*
 * Parsed long_pro_screen_json; the JSON key title fills header, and reviews holds
 * UserReviewsFirebaseModel entries.
 */
package com.velrefen.draletra.network.remoteconfig.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LongProScreenFirebaseModel (
    @SerializedName("title")
    val header: String,
    @SerializedName("reviews")
    val reviews: List<UserReviewsFirebaseModel>,
)
