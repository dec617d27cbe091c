/*
 * Resolves a subscription state that is still Unknown: it reads cached customer info with a
 * one-second limit, and the user is Active if that info has an active entitlement or the realm
 * holds active pro, otherwise Free.
 */
package app.billing2

import com.revenuecat.purchases.CustomerInfo
import com.velrefen.draletra.hasActiveEntitlement
import com.velrefen.draletra.helpers.billingclient.AppBillingClient
import com.velrefen.draletra.subscription.SubscriptionState
import kotlinx.coroutines.withTimeoutOrNull

class SubscriptionCheckLambda(private val client: AppBillingClient) {
    suspend operator fun invoke() {
        val manager = client.subscriptionManager
        if (manager.stateFlow.value != SubscriptionState.Unknown) return
        // A timeout yields null, which leaves the realm check as the only test.
        val customerInfo = withTimeoutOrNull(1000) {
            BillingClientCoroutine(1, client).run()
        } as CustomerInfo?
        val active = (customerInfo != null && hasActiveEntitlement(customerInfo)) ||
            AppBillingClient.hasActiveProInRealm(client)
        // compareAndSet writes only if the state is still Unknown, so a state set elsewhere during
        // the wait is kept.
        manager.state.compareAndSet(
            SubscriptionState.Unknown,
            if (active) SubscriptionState.Active() else SubscriptionState.Free,
        )
    }
}
