/*
 * Shows the welcome page, whose only behaviour is a start button that advances onboarding through
 * the view model shared with the hosting activity.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingWelcomeBinding
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingWelcomeFragment : BaseBindingFragment<FragmentOnboardingWelcomeBinding>() {
  /**
   * activityViewModel returns the activity-scoped instance, so this page and the other onboarding
   * pages act on the same state.
   */
  val viewModel by activityViewModel<OnboardingV2ViewModel>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? = createView(inflater, container, FragmentOnboardingWelcomeBinding::inflate)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The tap goes to the shared view model, which moves the pager on.
    binding.letsStart.setOnClickListener { viewModel.nextStep() }
  }
}
