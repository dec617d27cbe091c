/*
 * Shows a single-choice question about the biggest obstacle, with the options built from every
 * SummaryObstacle entry. The current choice is preselected, and each pick is written into the
 * activity-scoped view model. The continue button's enabled state follows the view model's flow
 * for the OBSTACLE screen, and pressing continue advances the step.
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
import com.velrefen.draletra.databinding.FragmentOnboardingV2BiggestObstacleBinding
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingOptionAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.models.SummaryObstacle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingBiggestObstacleFragment :
    BaseBindingFragment<FragmentOnboardingV2BiggestObstacleBinding>() {

    val viewModel: OnboardingV2ViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createView(inflater, container, FragmentOnboardingV2BiggestObstacleBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.questionRow.questionText.text = getString(R.string.onboarding_v2_biggest_obstacle_question)

        // Labels and ids come from the same ordered entries, so position i in both lists refers to
        // the same obstacle.
        val obstacles = SummaryObstacle.entries
        val labels = obstacles.map { getString(it.labelRes) }
        val ids = obstacles.map { it.id }
        // A null choice gives an empty list, so no option starts selected.
        val selectedId = listOfNotNull(viewModel.userChoices.value.biggestObstacle)

        // The callback stores only the chosen id, replacing any earlier choice.
        val adapter = OnboardingOptionAdapter(labels, null, false, selected = selectedId, optionIds = ids) { id ->
            viewModel.updateChoices { it.copy(biggestObstacle = id) }
        }

        binding.optionsList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and never touches a stale binding.
        viewModel.isContinueEnabled(OnboardingScreen.OBSTACLE).onEach { isEnabled ->
            binding.continueButton.isEnabled = isEnabled
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.continueButton.setOnClickListener {
            viewModel.nextStep()
        }
    }
}
