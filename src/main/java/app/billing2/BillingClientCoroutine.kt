/*
 * Runs one of several billing steps on an AppBillingClient, chosen by kind: 0 refreshes purchases,
 * 1 suspends until a cache-only customer info lookup calls back, and 2 marks the user as paying
 * and updates achievement 50. Kind 3 and every other kind are delayed retries. Each retry counter
 * lives on the client, so the count is shared by every instance that wraps the same client.
 */
package app.billing2

import androidx.lifecycle.d
import com.revenuecat.purchases.CacheFetchPolicy
import com.velrefen.draletra.helpers.billingclient.AppBillingClient
import com.velrefen.draletra.helpers.billingclient.CachedUserInfoCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class BillingClientCoroutine(
    private val kind: Int,
    private val client: AppBillingClient,
) {
    suspend fun run(): Any? {
        return when (kind) {
            0 -> {
                client.refreshPurchases()
                Unit
            }
            // The value passed back through CachedUserInfoCallback becomes run's result, which
            // SubscriptionCheckLambda casts to CustomerInfo?.
            1 -> suspendCancellableCoroutine { continuation ->
                client.getPurchases().c(CacheFetchPolicy.CACHE_ONLY, CachedUserInfoCallback(continuation))
            }
            2 -> {
                client.analytics.tracker().setUserProperty("paying_user", "true")
                client.achievementsRepository.updateAchievement(50, true)
                Unit
            }
            3 -> {
                // At most three delayed retries
                if (client.failureCount < 3) {
                    client.failureCount++
                    delay(500)
                    client.refreshPurchases()
                }
                Unit
            }
            else -> {
                // At most three delayed retries
                if (client.retryCount < 3) {
                    client.retryCount++
                    delay(1000)
                    // The block built by d runs on the client's IO dispatcher; its result is
                    // dropped and run returns Unit.
                    @Suppress("UNCHECKED_CAST")
                    withContext(client.ioDispatcher, d(client, null, 17) as suspend CoroutineScope.() -> Any?)
                }
                Unit
            }
        }
    }
}
