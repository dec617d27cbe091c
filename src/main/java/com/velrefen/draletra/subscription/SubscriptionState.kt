/*
 * Subscription is either not yet known, free, or active (possibly lifetime).
 */
package com.velrefen.draletra.subscription

sealed class SubscriptionState {
    object Unknown : SubscriptionState()
    object Free : SubscriptionState()
    data class Active(val isLifetime: Boolean = false) : SubscriptionState()
}
