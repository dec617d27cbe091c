package com.velrefen.draletra.network.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The calrenix payload sits under the "data" key; message may be null.
 */
@Keep
data class CalrenixResponse(
    @SerializedName("message") val message: String?,
    @SerializedName("data") val calrenixData:CalrenixEntity,
)
