// Stand-in for the Dornetia paywall SDK (com.dornetia.sdk, a renamed Superwall SDK; not served): no paywall server,
// so no paywall is ever shown; subscription status is what the app sets.
package com.dornetia.sdk.delegate.subscription_controller

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.dornetia.sdk.delegate.PurchaseResult
import com.dornetia.sdk.delegate.RestorationResult

interface PurchaseController {
    suspend fun purchase(
        activity: Activity,
        productDetails: ProductDetails,
        basePlan: String?,
        offer: String?,
    ): PurchaseResult

    suspend fun restorePurchases(): RestorationResult
}
