/*
 * Gson model pairing a reward type string with its quantity, read from "qty".
 */
package com.velrefen.draletra.network.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DraletraRedeemCodeReward(
    @SerializedName("type") val type: String,
    @SerializedName("qty") val quantity: Int
)
