package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2ReadingRelationshipBinding
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingOptionAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingReadingRelationshipFragment : BaseBindingFragment<FragmentOnboardingV2ReadingRelationshipBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createView(inflater, container, FragmentOnboardingV2ReadingRelationshipBinding::inflate)

    /**
     * Shared activity-scoped instance, so the answer persists while moving between onboarding
     * screens.
     */
    internal val viewModel by activityViewModel<OnboardingV2ViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.questionRow.questionText.text = getString(R.string.onboarding_v2_reading_relationship_question)

        val options = resources.getStringArray(R.array.onboarding_v2_reading_relationship_options).toList()
        // Read once when the view is created, so it reflects the answer saved before navigating
        // here.
        val initialSelected = viewModel.userChoices.value.readingRelationship.let { lastSelected ->
            listOfNotNull(lastSelected)
        }
        // The option text is stored as the answer, so restoring the selection depends on the
        // stored text still matching an entry.
        val adapter = OnboardingOptionAdapter(
            titles = options,
            allowMultiple = false,
            selected = initialSelected,
            onOptionClick = { selected ->
                viewModel.updateChoices { it.copy(readingRelationship = selected) }
            }
        )
        binding.optionsList.layoutManager = LinearLayoutManager(requireContext())
        binding.optionsList.adapter = adapter

        // RELATIONSHIP must match this screen. Collection ends with the view lifecycle, so no
        // update reaches a destroyed binding.
        viewModel.isContinueEnabled(OnboardingScreen.RELATIONSHIP)
            .onEach { isEnabled -> binding.continueButton.isEnabled = isEnabled }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.continueButton.setOnClickListener {
            viewModel.nextStep()
        }
    }
}
