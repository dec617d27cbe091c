/*
 * Holds a response body that kotlinx.serialization can decode, pairing a message with a list of
 * book recommendations.
 */
package com.velrefen.draletra.ui.torveRen.data.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class BlooBookRecommendationsResponse(
    val message: String,
    val results: List<BlooBookRecommendation>
)
