package com.velrefen.draletra.ui.onboarding_v2.presentation

import com.applovin.impl.adview.q_2
import com.velrefen.draletra.databinding.FragmentOnboardingV2Binding
import kotlinx.coroutines.flow.FlowCollector

class OnboardingStateCollector(
    private val fragment: OnboardingV2Fragment,
    private val variant: Int,
) : FlowCollector<OnboardingNavigationState> {
    override suspend fun emit(value: OnboardingNavigationState) {
        when (variant) {
            0 -> {
                fragment.handleNavigationState(value)
                return
            }
            else -> {
                // Page changes are reported only for states without a paywall.
                if (value.paywall == null) {
                    fragment.viewModel.onPageChanged(value.pageIndex)
                }
                val paywall = value.paywall
                if (paywall != null) {
                    // Throws if the view binding is already null.
                    val fragmentOnboardingV2Binding = fragment.binding!! as FragmentOnboardingV2Binding
                    // Posting to the root view defers the paywall step until current main-thread
                    // work finishes.
                    fragmentOnboardingV2Binding.root.post(q_2(14, fragment, paywall))
                }
                return
            }
        }
    }
}
