/*
 * Inflates the referral layout through ReferralBindingInflater and adds no listeners or state of
 * its own.
 */
package com.velrefen.draletra.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingReferralBinding
import onboarding.ReferralBindingInflater

/** Last onboarding page; its buttons are the host's (OnboardingFragment rebinds continue and skip). */
class OnboardingReferralFragment : BaseBindingFragment<FragmentOnboardingReferralBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container, ReferralBindingInflater)

    companion object {
        // It takes no arguments, so every instance is alike and recreating it loses nothing.
        fun newInstance() = OnboardingReferralFragment()
    }
}
