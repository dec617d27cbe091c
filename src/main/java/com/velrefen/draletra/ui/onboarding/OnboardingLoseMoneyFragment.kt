/*
 * Static onboarding page that only inflates its own layout through BaseBindingFragment and has no
 * behaviour of its own.
 */
package com.velrefen.draletra.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingLosemoneyBinding

class OnboardingLoseMoneyFragment : BaseBindingFragment<FragmentOnboardingLosemoneyBinding>() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's createView inflates this binding and returns its root view.
        return createView(inflater, container, FragmentOnboardingLosemoneyBinding::inflate)
    }

    companion object {
        /**
         * Takes no arguments, so every instance is the same.
         */
        fun newInstance() = OnboardingLoseMoneyFragment()
    }
}
