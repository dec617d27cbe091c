/*
 * Wraps a list response of books. The JSON data array becomes books, alongside a message string.
 */
package com.velrefen.draletra.network.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DraletraBooksResponse(
    @SerializedName("data")
    val books: List<DraletraBookData>,
    @SerializedName("message")
    val message: String,
)
