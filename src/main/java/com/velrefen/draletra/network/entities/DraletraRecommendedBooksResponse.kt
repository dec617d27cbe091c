/*
 * Top-level Gson response shape: a message string plus one recommended list under the data key.
 */
package com.velrefen.draletra.network.entities

import com.google.gson.annotations.SerializedName

data class DraletraRecommendedBooksResponse(
    @SerializedName("message")
    var message: String,
    @SerializedName("data")
    var data: DraletraRecommendedBooksData
)
