/*
 * Gson maps the JSON "link" string to coverUrl, leaving null when missing.
 */
package com.velrefen.draletra.network.entities.cover.cover

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GoogleBookCoverDto(
    @SerializedName("link") val coverUrl: String? = null
)
