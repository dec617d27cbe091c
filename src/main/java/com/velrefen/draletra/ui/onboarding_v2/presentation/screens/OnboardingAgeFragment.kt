/*
 * Shows the single-choice age question, with options from a string array resource, and stores the
 * picked option as ageRange in the activity-scoped onboarding choices. It follows the same steps
 * as the achieve screen: it restores the saved answer as the initial selection and wires the list.
 * It then mirrors the continue button's enabled flow for the AGE screen and calls nextStep on
 * click.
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
import com.velrefen.draletra.databinding.FragmentOnboardingV2AgeBinding
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingOptionAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingAgeFragment : BaseBindingFragment<FragmentOnboardingV2AgeBinding>() {

    val viewModel by activityViewModel<OnboardingV2ViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createView(inflater, container, FragmentOnboardingV2AgeBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.questionHeader.text = getString(R.string.onboarding_v2_age_question)

        val ageOptions = resources.getStringArray(R.array.onboarding_v2_age_options).toList()
        // ageRange can be null before the first pick; listOfNotNull then yields an empty selection
        // instead of a list holding null.
        val savedAge = viewModel.userChoices.value.ageRange

        // With allowMultiple false, each tap simply overwrites ageRange with the chosen option, so
        // no add-or-remove toggling is needed as on the achieve screen.
        val adapter = OnboardingOptionAdapter(
            titles = ageOptions,
            allowMultiple = false,
            selected = listOfNotNull(savedAge),
        ) { option ->
            viewModel.updateChoices { it.copy(ageRange = option) }
        }

        binding.optionsRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.optionsRecycler.adapter = adapter

        // Tied to the view lifecycle, so each rebuilt view gets a fresh collector and the old one
        // ends with its view.
        viewModel.isContinueEnabled(OnboardingScreen.AGE)
            .onEach { isEnabled -> binding.continueButton.isEnabled = isEnabled }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.continueButton.setOnClickListener {
            viewModel.nextStep()
        }
    }
}
