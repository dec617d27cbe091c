/*
 * Shows the reading challenges question as a multi-select list built from SummaryChallenge.all,
 * and stores the selected challenge ids in the activity-scoped view model. Each tap toggles one id
 * in the stored difficulties. The next button follows the view model's continue flow for the
 * CHALLENGES screen.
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
import com.velrefen.draletra.databinding.FragmentOnboardingV2ReadingChallengesBinding
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingOptionAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.models.SummaryChallenge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingReadingChallengesFragment :
    BaseBindingFragment<FragmentOnboardingV2ReadingChallengesBinding>() {

    val viewModel: OnboardingV2ViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container, FragmentOnboardingV2ReadingChallengesBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.questionRow.questionText.text = getString(R.string.onboarding_v2_reading_challenges_question)

        // Labels and ids come from the same list in the same order, so the title at each position
        // matches the id at that position.
        val labels = SummaryChallenge.all.map { getString(it.labelRes) }
        val ids = SummaryChallenge.all.map { it.id }
        // The click toggles the tapped id and treats null difficulties as empty: with [a, b]
        // stored, tapping b leaves [a] and tapping c gives [a, b, c]. Inside the lambda, the name
        // ids shadows the option id list and holds the current difficulties.
        val adapter = OnboardingOptionAdapter(
            titles = labels,
            allowMultiple = true,
            selected = viewModel.userChoices.value.difficulties.orEmpty(),
            optionIds = ids,
            onOptionClick = { id -> viewModel.updateChoices { it.copy(difficulties = it.difficulties.orEmpty().let { ids -> if (id in ids) ids - id else ids + id }) } }
        )
        binding.optionsRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.optionsRecycler.adapter = adapter

        // Collected in the view lifecycle scope so the button stops updating once the view is
        // destroyed.
        viewModel.isContinueEnabled(OnboardingScreen.CHALLENGES)
            .onEach { isEnabled -> binding.btnNext.isEnabled = isEnabled }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.btnNext.setOnClickListener { viewModel.nextStep() }
    }
}
