package com.velrefen.draletra.ui.store

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedRateRequest(
    private val fragment: StoreFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Wait two seconds before sending the rate event
        delay(2_000)

        fragment.storeViewModel.onEvent(StoreEvents.OnRate)
    }
}
