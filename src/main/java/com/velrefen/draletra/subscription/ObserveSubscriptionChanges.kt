/*
 * Calls onChanged when the manager's subscribed flag changes while the owner is at least STARTED.
 * lastValue outlives each restart of collection, so repeated values are filtered.
 */
package com.velrefen.draletra.subscription

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

// Extension function to observe subscription changes with a callback
fun LifecycleOwner.observeSubscriptionChanges(
    manager: SubscriptionManager,
    skipInitial: Boolean,
    onChanged: (Boolean) -> Unit,
) {
    // With skipInitial, lastValue starts null, so the first value collected after drop always
    // fires onChanged.
    val initialValue = if (skipInitial) { null }
    else { manager.isActive() }

    var lastValue: Boolean? = initialValue

    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // drop(1) skips the value the StateFlow already holds each time collection restarts.
            manager.stateFlow
                .map { it.isSubscribed }
                .drop(1)
                .collect { isActive ->
                    if (isActive != lastValue) {
                        lastValue = isActive
                        onChanged(isActive)
                    }
                }
        }
    }
}
