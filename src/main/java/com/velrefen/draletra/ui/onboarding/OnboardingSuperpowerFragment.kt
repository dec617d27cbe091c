/*
 * Hands inflation to BaseBindingFragment.createView with SuperpowerBindingInflater. There is no
 * onViewCreated, so nothing on the page reacts to taps.
 */
package com.velrefen.draletra.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingSuperpowerBinding
import onboarding.SuperpowerBindingInflater

/** Static onboarding page: it only inflates its layout. */
class OnboardingSuperpowerFragment : BaseBindingFragment<FragmentOnboardingSuperpowerBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container, SuperpowerBindingInflater)

    companion object {
        // A plain constructor call with no arguments bundle, because the page needs no input.
        fun newInstance() = OnboardingSuperpowerFragment()
    }
}
