/*
 * While the view is at least resumed, collects navigation state through state-collector variant 1;
 * collection is cancelled below resumed and starts again when resumed.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class OnboardingResumedCollection(
    private val fragment: OnboardingV2Fragment,
) {
    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            OnboardingFlowCollector(fragment, 2).run()
        }
    }
}
