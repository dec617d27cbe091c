/*
 * Shows a single-choice question about how reading feels and keeps the picked answer text in the
 * activity-scoped onboarding view model. Each time the view is created, the last stored answer is
 * read back so the list opens with it marked. Each click writes the tapped title into the choices,
 * and a flow from the view model for the FEELING screen drives whether Continue is enabled.
 * Continue hands control back to the view model to move on.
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
import com.velrefen.draletra.databinding.FragmentOnboardingV2ReadingFeelingBinding
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingOptionAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingReadingFeelingFragment : BaseBindingFragment<FragmentOnboardingV2ReadingFeelingBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createView(inflater, container, FragmentOnboardingV2ReadingFeelingBinding::inflate)

    /**
     * Resolved lazily from the activity, so fragments of the same activity that use it share one
     * instance and its stored choices; declaring it after onCreateView does no harm, since nothing
     * reads it until onViewCreated.
     */
    val viewModel by activityViewModel<OnboardingV2ViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.questionRow.questionText.text = getString(R.string.onboarding_v2_reading_feeling_question)

        val options = resources.getStringArray(R.array.onboarding_v2_reading_feeling_options).toList()
        // A null answer gives an empty list, so no row starts selected.
        val initialSelected = viewModel.userChoices.value.readingFeeling.let { lastSelected ->
            listOfNotNull(lastSelected)
        }
        val adapter = OnboardingOptionAdapter(
            titles = options,
            allowMultiple = false,
            selected = initialSelected,
            onOptionClick = { selected ->
                viewModel.updateChoices { it.copy(readingFeeling = selected) }
            }
        )
        binding.optionsList.layoutManager = LinearLayoutManager(requireContext())
        binding.optionsList.adapter = adapter

        viewModel.isContinueEnabled(OnboardingScreen.FEELING)
            .onEach { isEnabled -> binding.continueButton.isEnabled = isEnabled }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.continueButton.setOnClickListener {
            viewModel.nextStep()
        }
    }
}
