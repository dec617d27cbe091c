/*
 * Shows the multi-select question about what the user wants to achieve, with one row per
 * SummaryAchievement entry, and writes each tap into the onboarding choices. The view model is
 * scoped to the activity, and the saved achieveGoal is read back as the initial selection whenever
 * the view is built. The continue button mirrors the view model's enabled flow for the ACHIEVE
 * screen and calls nextStep on click.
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
import com.velrefen.draletra.databinding.FragmentOnboardingV2AchieveBinding
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingOptionAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.models.SummaryAchievement
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingAchieveFragment : BaseBindingFragment<FragmentOnboardingV2AchieveBinding>() {

    val viewModel by activityViewModel<OnboardingV2ViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createView(inflater, container, FragmentOnboardingV2AchieveBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.questionRow.questionText.text = getString(R.string.onboarding_v2_achieve_question)

        // Titles and subtitles are mapped from the same entries list, so position i in both lists
        // describes the same achievement.
        val achievements = SummaryAchievement.entries
        val titles = achievements.map { getString(it.titleRes) }
        val subtitles = achievements.map { it.subtitle }
        val savedAchieve = viewModel.userChoices.value.achieveGoal

        // The callback toggles the tapped option in achieveGoal, treating null as an empty list.
        // With [A], tapping A gives [] and tapping B gives [A, B]. The initial selection uses
        // emptyList() when nothing is saved yet.
        val adapter = OnboardingOptionAdapter(
            titles = titles,
            subtitles = subtitles,
            allowMultiple = true,
            selected = savedAchieve ?: emptyList(),
        ) { option ->
            viewModel.updateChoices { it.copy(achieveGoal = it.achieveGoal.orEmpty().let { goals -> if (option in goals) goals - option else goals + option }) }
        }

        binding.optionsRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.optionsRecycler.adapter = adapter

        // Collected in the view lifecycle scope, so the collector is cancelled with the view and a
        // new one starts when the view is rebuilt.
        viewModel.isContinueEnabled(OnboardingScreen.ACHIEVE)
            .onEach { isEnabled -> binding.continueButton.isEnabled = isEnabled }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // While the flow above has set the button disabled, this listener does not fire.
        binding.continueButton.setOnClickListener {
            viewModel.nextStep()
        }
    }
}
