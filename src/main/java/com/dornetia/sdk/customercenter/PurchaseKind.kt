/*
 * Tags a purchase by source: a subscription transaction, a one-time transaction, or an entitlement
 * alone.
 */
package com.dornetia.sdk.customercenter

import com.dornetia.sdk.models.customer.NonSubscriptionTransaction
import com.dornetia.sdk.models.customer.SubscriptionTransaction
import com.dornetia.sdk.models.entitlements.Entitlement

/**
 * Sealed, so an exhaustive when over it needs no else branch.
 */
internal sealed class PurchaseKind {
    data class Subscription(val transaction: SubscriptionTransaction) : PurchaseKind()
    data class NonSubscription(val transaction: NonSubscriptionTransaction) : PurchaseKind()
    data class EntitlementOnly(val entitlement: Entitlement) : PurchaseKind()
}
