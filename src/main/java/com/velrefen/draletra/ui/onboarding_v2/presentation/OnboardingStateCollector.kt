/*
 * Reacts to each navigation state by variant: variant 0 passes the whole state to the fragment to
 * apply, and any other value reports page changes or opens a paywall.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import com.velrefen.draletra.databinding.FragmentOnboardingV2Binding
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingPaywallPlacement
import com.velrefen.draletra.ui.pro.helpers.PaywallPlacement
import kotlinx.coroutines.flow.FlowCollector

class OnboardingStateCollector(
    private val fragment: OnboardingV2Fragment,
    private val variant: Int,
) : FlowCollector<OnboardingNavigationState> {
    override suspend fun emit(value: OnboardingNavigationState) {
        when (variant) {
            0 -> {
                fragment.applyState(value)
                return
            }
            else -> {
                // The page change is reported only when no paywall is pending, so a state carrying
                // a paywall never triggers onPageChanged.
                if (value.paywall == null) {
                    fragment.viewModel.onPageChanged(value.pageIndex)
                }
                val paywall = value.paywall
                if (paywall != null) {
                    val fragmentOnboardingV2Binding = fragment.binding
                    // Posting to the root view defers showing the paywall to a later main-thread
                    // message instead of doing it inside emit.
                    fragmentOnboardingV2Binding.root.post {
                        // Only the OFFER placement selects the offer paywall; every other
                        // placement falls back to the default onboarding paywall.
                        val placement = if (paywall.placement == OnboardingPaywallPlacement.OFFER) PaywallPlacement.OfferOnboarding else PaywallPlacement.DefaultOnboarding
                        fragment.proHelper.showPaywall(placement, fragment.childFragmentManager, paywall.requestId)
                    }
                }
                return
            }
        }
    }
}
