// Stand-in for the Dornetia paywall SDK (com.dornetia.sdk, a renamed Superwall SDK; not served): no paywall server,
// so no paywall is ever shown; subscription status is what the app sets.
package com.dornetia.sdk.models.entitlements

sealed class SubscriptionStatus {
    data class Active(val entitlements: Set<Entitlement>) : SubscriptionStatus()

    object Inactive : SubscriptionStatus()

    object Unknown : SubscriptionStatus()
}
