package com.velrefen.draletra.network.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Redeem Code body with only code field.
 *
 */

@Keep
data class DraletraRedeemCodeBody(
    @SerializedName("code") val code: String
)
