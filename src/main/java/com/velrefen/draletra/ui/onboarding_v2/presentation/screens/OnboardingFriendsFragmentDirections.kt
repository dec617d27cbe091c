package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.twodoor.draletra.R

/** The friends screen's one navigation action: on to the gift screen. */
object OnboardingFriendsFragmentDirections {
    fun actionFriendsFragmentToGiftFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_friendsFragment_to_giftFragment)
}
