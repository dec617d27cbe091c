/*
 * Redeems a code through the store repository and applies the returned reward locally, producing a
 * message and a flag. redeem maps the response's HTTP status, passing successful bodies to
 * applyReward. applyReward adds to the diamonds or unlocked books in the store preferences and
 * merges them back, or formats a pro expiry date.
 */
package com.velrefen.draletra.ui.store.usecase

import android.content.Context
import com.twodoor.draletra.R
import com.velrefen.draletra.network.entities.DraletraRedeemCodeResponse
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.toDateString
import io.realm.Realm
import java.util.Calendar

class RedeemCodeUseCase(
    private val storeRepository: StoreRepository,
    private val context: Context
) {

    /**
     * Step 1 of redeeming a code
     */
    suspend fun redeem(code: String): Pair<String, Boolean> {
        val response = storeRepository.redeemCode(code)

        // Only statuses 200 to 204 count as success; other 2xx codes such as 206 fall to the
        // generic error.
        return when (response.code()) {
            200,201,202,203,204 -> {
                applyReward(response.body()!!)
            }
            400 ->
                throw Exception(context.getString(R.string.invalid_code))
            500 ->
                throw Exception(context.getString(R.string.server_issues))
            else -> throw Exception(context.getString(R.string.generic_error_message))
        }
    }

    /**
     * Step 2 of redeeming a code
     */
    suspend fun applyReward(rewardResponse: DraletraRedeemCodeResponse): Pair<String, Boolean> = when (rewardResponse.rewardType) {

        DraletraRedeemCodeResponse.RewardType.DIAMONDS -> {
            val store = storeRepository.getStorePrefs().apply {
                val oldQuantity = diamonds
                // A null count takes the reward as the new value; otherwise 40 plus a reward of 10
                // gives 50.
                diamonds = oldQuantity?.plus(rewardResponse.reward.quantity) ?: rewardResponse.reward.quantity
            }
            storeRepository.mergeStorePreferences(store)
            Pair(context.getString(R.string.redeemed_diamonds, rewardResponse.reward.quantity), false)
        }

        DraletraRedeemCodeResponse.RewardType.PRO_DAYS -> {
            val currentDate = Calendar.getInstance()

            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    currentDate.add(Calendar.DAY_OF_YEAR, rewardResponse.reward.quantity)
                }
            }

            // The shown date is now plus the reward quantity in days, and true marks only this
            // reward type.
            Pair(context.getString(R.string.redeemed_pro_days, currentDate.timeInMillis.toDateString()), true)
        }

        DraletraRedeemCodeResponse.RewardType.BOOKS -> {
            val store = storeRepository.getStorePrefs().apply {
                val unlockedBooks = unlockedBooks
                this.unlockedBooks = unlockedBooks?.plus(rewardResponse.reward.quantity) ?: rewardResponse.reward.quantity
            }
            storeRepository.mergeStorePreferences(store)
            Pair(context.getString(R.string.redeemed_free_books, rewardResponse.reward.quantity), false)
        }

        DraletraRedeemCodeResponse.RewardType.UNKNOWN -> throw Exception(context.getString(R.string.generic_error_message))
    }
}
