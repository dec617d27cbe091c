package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2TroublingHabitsBinding
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingOptionAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Multi-select question screen; selections live in the activity-scoped view model shared across
 * onboarding.
 */
class OnboardingTroublingHabitsFragment :
  BaseBindingFragment<FragmentOnboardingV2TroublingHabitsBinding>() {

  internal val viewModel by activityViewModel<OnboardingV2ViewModel>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? = createView(inflater, container, FragmentOnboardingV2TroublingHabitsBinding::inflate)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.header.text = getString(R.string.onboarding_v2_troubling_habits_question)

    val options = resources.getStringArray(R.array.onboarding_v2_troubling_habits_options).toList()
    // Pre-selects answers stored earlier so returning to this screen restores them; null counts as
    // none.
    val adapter = OnboardingOptionAdapter(
      titles = options,
      allowMultiple = true,
      selected = viewModel.userChoices.value.troublingHabits.orEmpty(),
      onOptionClick = { value ->
        // Each tap toggles that habit in the answer.
        viewModel.updateChoices { it.copy(troublingHabits = it.troublingHabits.orEmpty().let { habits -> if (value in habits) habits - value else habits + value }) }
      },
    )
    binding.recyclerOptions.layoutManager = LinearLayoutManager(requireContext())
    binding.recyclerOptions.adapter = adapter

    // Collected in the view lifecycle scope so updates stop once the binding is gone. Until the
    // first value, the button keeps its layout state.
    viewModel.isContinueEnabled(OnboardingScreen.TROUBLING_HABITS)
      .onEach { binding.buttonContinue.isEnabled = it }
      .launchIn(viewLifecycleOwner.lifecycleScope)

    binding.buttonContinue.setOnClickListener { viewModel.nextStep() }
  }
}
