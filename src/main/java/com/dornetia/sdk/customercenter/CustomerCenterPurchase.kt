package com.dornetia.sdk.customercenter

import com.dornetia.sdk.models.customer.NonSubscriptionTransaction
import com.dornetia.sdk.models.customer.SubscriptionTransaction
import com.dornetia.sdk.models.entitlements.Entitlement
import com.dornetia.sdk.models.product.Store

/**
 * A single purchase shown in the Customer Center.
 *
 * @property productId The store's product identifier.
 * @property store The store the product is sold from.
 * @property entitlements The entitlements this product unlocks.
 * @property subscription Present for subscription products.
 * @property nonSubscription Present for non-subscription products.
 */
data class CustomerCenterPurchase(
    val productId: String?,
    val store: Store,
    val entitlements: Set<Entitlement>,
    val subscription: SubscriptionTransaction? = null,
    val nonSubscription: NonSubscriptionTransaction? = null,
)
