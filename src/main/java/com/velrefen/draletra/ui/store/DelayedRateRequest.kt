package com.velrefen.draletra.ui.store

import kotlinx.coroutines.delay

class DelayedRateRequest(
    private val fragment: StoreFragment
) {
    suspend operator fun invoke() {
        // Wait two seconds before sending the rate event
        delay(2_000)

        fragment.storeViewModel.onEvent(StoreEvents.OnRate)
    }
}
