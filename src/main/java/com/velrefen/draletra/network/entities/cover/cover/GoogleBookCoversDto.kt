/*
 * Gson binds the JSON "items" array to a list of cover entries.
 */
package com.velrefen.draletra.network.entities.cover.cover

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing "items" key yields an empty list.
 */
@Keep
class GoogleBookCoversDto(
    @SerializedName("items") val covers: List<GoogleBookCoverDto> = emptyList()
)
