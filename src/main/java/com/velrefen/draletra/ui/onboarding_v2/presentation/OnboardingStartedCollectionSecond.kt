/*
 * While the view is at least started, collects navigation state into the collector that hands each
 * state to the fragment, restarting after every stop.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class OnboardingStartedCollectionSecond(
    private val fragment: OnboardingV2Fragment,
) {
    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            OnboardingFlowCollector(fragment, 1).run()
        }
    }
}
