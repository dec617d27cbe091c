/*
 * Holds one book recommendation decoded by kotlinx.serialization, with SerialName mapping the
 * snake_case JSON keys to Kotlin properties.
 */
package com.velrefen.draletra.ui.torveRen.data.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only title and author must be present when decoding, and every other field defaults to null.
 */
@Serializable
@Keep
data class BlooBookRecommendation(
    val title: String,
    val author: String,
    val pages: Int? = null,
    @SerialName("isbn_10")
    val isbn10: String? = null,
    @SerialName("isbn_13")
    val isbn13: String? = null,
    @SerialName("release_date")
    val releaseDate: String? = null,
    val genres: List<String>? = null,
    @SerialName("cover_image_url")
    val coverImageUrl: String? = null,
    val publisher: String? = null,
    val summary: String? = null
)
