// Stand-in for the Dornetia paywall SDK (com.dornetia.sdk, a renamed Superwall SDK; not served): no paywall server,
// so no paywall is ever shown; subscription status is what the app sets.
package com.dornetia.sdk

import android.app.Application
import com.dornetia.sdk.delegate.subscription_controller.PurchaseController
import com.dornetia.sdk.models.entitlements.SubscriptionStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class Dornetia private constructor(
    val apiKey: String,
    val purchaseController: PurchaseController?,
) {
    private val _subscriptionStatus = MutableStateFlow<SubscriptionStatus>(SubscriptionStatus.Unknown)
    val subscriptionStatus: StateFlow<SubscriptionStatus> = _subscriptionStatus.asStateFlow()

    fun setSubscriptionStatus(status: SubscriptionStatus) {
        _subscriptionStatus.value = status
    }

    companion object {
        @Volatile
        private var configured: Dornetia? = null

        val initialized: Boolean
            get() = configured != null

        val instance: Dornetia
            get() = configured
                ?: throw IllegalStateException("Dornetia has not been configured. Call Dornetia.configure first.")

        fun configure(
            applicationContext: Application,
            apiKey: String,
            purchaseController: PurchaseController? = null,
            completion: ((Result<Unit>) -> Unit)? = null,
        ) {
            // applicationContext is ignored and completion gets success at once, whereas the SDK's
            // configure sets itself up from its server before reporting completion.
            if (configured == null) configured = Dornetia(apiKey, purchaseController)
            completion?.invoke(Result.success(Unit))
        }
    }
}
