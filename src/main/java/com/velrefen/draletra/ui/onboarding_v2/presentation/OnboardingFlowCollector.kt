/*
 * Collects one of the fragment's view-model flows by variant: 0 feeds completion state to its
 * collector, 1 and other values feed navigation state into state-collector variants 0 and 1.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

class OnboardingFlowCollector(
    private val fragment: OnboardingV2Fragment,
    private val variant: Int,
) {
    suspend fun run() {
        when (variant) {
            0 -> fragment.viewModel.completionState.collect(CompletionStateCollector(fragment))
            1 -> fragment.viewModel.navigationState.collect(OnboardingStateCollector(fragment, 0))
            else -> fragment.viewModel.navigationState.collect(OnboardingStateCollector(fragment, 1))
        }
    }
}
