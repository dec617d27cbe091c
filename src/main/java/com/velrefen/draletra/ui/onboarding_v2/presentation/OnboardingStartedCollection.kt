/*
 * While the view is at least started, collects completion state; repeatOnLifecycle cancels it on
 * stop and begins a fresh collection on restart.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class OnboardingStartedCollection(
    private val fragment: OnboardingV2Fragment,
) {
    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            OnboardingFlowCollector(fragment, 0).run()
        }
    }
}
