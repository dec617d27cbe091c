package com.velrefen.draletra.subscription

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SubscriptionManager {
    /**
     * Starts as Unknown, which isSubscribed treats as not subscribed, so isActive() is false until
     * activate runs.
     */
    private val state = MutableStateFlow<SubscriptionState>(SubscriptionState.Unknown)
    val stateFlow: StateFlow<SubscriptionState> = state.asStateFlow()

    fun isActive(): Boolean = state.value.isSubscribed

    companion object {
        fun activate(instance: SubscriptionManager) {
            instance.state.value = SubscriptionState.Active()
        }
    }
}
