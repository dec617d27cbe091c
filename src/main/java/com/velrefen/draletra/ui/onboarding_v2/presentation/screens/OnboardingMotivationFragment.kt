/*
 * Shows the motivation question with a single-choice list of options read from a string array
 * resource, and stores the tapped option in the activity-scoped onboarding view model. The
 * adapter's preselection is seeded from the view model's current choices, and each tap replaces
 * the stored answer. The next button's enabled state follows the flow the view model exposes for
 * the MOTIVATION screen.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingOptionAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.databinding.FragmentOnboardingV2MotivationBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingMotivationFragment : BaseBindingFragment<FragmentOnboardingV2MotivationBinding>() {

    val viewModel: OnboardingV2ViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container, FragmentOnboardingV2MotivationBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.includeOnboardingV2QuestionBinding.questionText.text = getString(R.string.onboarding_v2_motivation_question)

        val options = resources.getStringArray(R.array.onboarding_v2_motivation_options).toList()
        // Preselection is read once from the current value and is not observed afterwards. The
        // click replaces whatMotivatesYou with a one-element list holding the option text, so
        // tapping a second option overwrites the first instead of adding to it.
        val adapter = OnboardingOptionAdapter(
            titles = options,
            allowMultiple = false,
            selected = viewModel.userChoices.value.whatMotivatesYou.orEmpty(),
            onOptionClick = { option -> viewModel.updateChoices { it.copy(whatMotivatesYou = listOf(option)) } }
        )
        binding.optionsRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.optionsRecycler.adapter = adapter

        // Collected in the view lifecycle scope so updates stop once the view and its binding are
        // destroyed.
        viewModel.isContinueEnabled(OnboardingScreen.MOTIVATION)
            .onEach { isEnabled -> binding.btnNext.isEnabled = isEnabled }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.btnNext.setOnClickListener { viewModel.nextStep() }
    }
}
