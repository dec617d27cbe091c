/*
 * Holds the reward from a redeem-code reply parsed by Gson and maps its raw type string onto a
 * fixed enum.
 */
package com.velrefen.draletra.network.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DraletraRedeemCodeResponse(
    @SerializedName("reward")
    val reward: DraletraRedeemCodeReward
) {
    enum class RewardType {
        DIAMONDS,
        BOOKS,
        PRO_DAYS,
        UNKNOWN
    }

    /**
     * Recomputed on every read; matching is exact and case-sensitive, and any other value gives
     * UNKNOWN.
     */
    val rewardType: RewardType
        get() = when (reward.type) {
            "diamonds" -> RewardType.DIAMONDS
            "books" -> RewardType.BOOKS
            "proDays" -> RewardType.PRO_DAYS
            else -> RewardType.UNKNOWN
        }
}
