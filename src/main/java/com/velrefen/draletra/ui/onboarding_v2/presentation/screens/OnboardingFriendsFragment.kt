/*
 * Friends step of onboarding: holds no state of its own and only wires its Next button to navigate
 * to the gift screen.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2FriendsBinding
import com.velrefen.draletra.setSafeClickListener

internal class OnboardingFriendsFragment: BaseBindingFragment<FragmentOnboardingV2FriendsBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentOnboardingV2FriendsBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nextButton = binding.nextButton
        // Unlike the other steps, which call the view model's nextStep, this moves on through the
        // nav graph's generated friends-to-gift action, so the route is fixed by the graph.
        setSafeClickListener({
            findNavController().navigate(
                OnboardingFriendsFragmentDirections.actionFriendsFragmentToGiftFragment()
            )
        }, nextButton)
    }
}
