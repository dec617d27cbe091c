package com.velrefen.draletra.ui.torveRen.data.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * A reply envelope. Only `ok` is required; `data` carries the structured book
 * recommendations when present.
 */
@Serializable
@Keep
data class OpenAIEnvelope(
    val ok: Boolean,
    val kind: String? = null,
    val uid: String? = null,
    val definition: String? = null,
    val text: String? = null,
    val data: BlooBookRecommendationsResponse? = null,
    val error: String? = null
)
