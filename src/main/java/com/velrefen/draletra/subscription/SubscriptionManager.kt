package com.velrefen.draletra.subscription

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesException
import com.revenuecat.purchases.awaitCustomerInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SubscriptionManager {
    /**
     * Starts as Unknown, which isSubscribed treats as not subscribed, so isActive() is false until
     * activate runs.
     */
    val state = MutableStateFlow<SubscriptionState>(SubscriptionState.Unknown)
    val stateFlow: StateFlow<SubscriptionState> = state.asStateFlow()
    val subscriptionState: StateFlow<SubscriptionState> get() = stateFlow

    fun isActive(): Boolean = state.value.isSubscribed

    fun isSubscribed(): Boolean = isActive()

    suspend fun isSubscribedSuspend(): Boolean = isActive()

    fun isPro(): Boolean = isActive()

    fun isProUser(): Boolean = isActive()

    fun hasActiveSubscription(): Boolean = isActive()

    fun subscriptionStatus(): Boolean = isActive()

    fun activatePro() = activate(this)

    /** A pro grant that did not come from the store (a redeemed code) turns pro on. */
    fun refreshProStatus() = activate(this)

    /** The store product ids of the active subscriptions RevenueCat knows; none when it is not configured. */
    suspend fun getOwnedSubscriptionIds(): Set<String> {
        if (!Purchases.isConfigured) return emptySet()
        return try {
            Purchases.sharedInstance.awaitCustomerInfo().activeSubscriptions
        } catch (e: PurchasesException) {
            emptySet()
        }
    }

    companion object {
        fun activate(instance: SubscriptionManager) {
            instance.state.value = SubscriptionState.Active()
        }
    }
}
