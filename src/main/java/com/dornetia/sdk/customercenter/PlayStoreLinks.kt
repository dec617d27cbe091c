package com.dornetia.sdk.customercenter

/**
 * Google Play links for managing purchases.
 */
object PlayStoreLinks {

    /** Manage all store subscriptions. */
    const val SUBSCRIPTIONS: String =
        "https://play.google.com/store/account/subscriptions"

    /** View the account's order history. */
    const val ORDER_HISTORY: String =
        "https://play.google.com/store/account/orderhistory"

    fun appListing(packageName: String): String =
        "https://play.google.com/store/apps/details?id=$packageName"

    /**
     * The subscription-detail deep link.
     *
     * Anything after the first `:` in [productId] is stripped to get the `sku`.
     * Falls back to [SUBSCRIPTIONS] when the sku is empty or [packageName] is blank.
     */
    fun subscription(productId: String, packageName: String): String {
        // Example: "premium:monthly" gives sku "premium", and " basic " with no colon gives
        // "basic".
        val sku = productId.split(":").first().trim()
        return when {
            // An empty sku or blank package name falls back to the general subscriptions page
            // rather than building a partial link.
            sku.isEmpty() || packageName.isBlank() -> SUBSCRIPTIONS
            else -> "$SUBSCRIPTIONS?sku=$sku&package=$packageName"
        }
    }
}
