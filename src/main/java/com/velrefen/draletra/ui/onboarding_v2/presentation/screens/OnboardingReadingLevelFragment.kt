/*
 * Shows a single-choice question on reading level, where each title from one string array is
 * paired with a subtitle from another, and stores the answer as an OnboardingReadingLevel entry in
 * the shared onboarding view model. The stored entry is turned into its title by position to
 * preselect a row, and a tapped title is turned back into an entry the same way, so both arrays
 * must list items in the order of the enum entries. Whether Continue is enabled follows the view
 * model's flow for the READING_LEVEL screen, and pressing Continue calls nextStep.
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
import com.velrefen.draletra.databinding.FragmentOnboardingV2ReadingLevelBinding
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingOptionAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.models.OnboardingReadingLevel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingReadingLevelFragment : BaseBindingFragment<FragmentOnboardingV2ReadingLevelBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createView(inflater, container, FragmentOnboardingV2ReadingLevelBinding::inflate)

    val viewModel by activityViewModel<OnboardingV2ViewModel>()
    /**
     * The enum entries in declaration order; this order is the index shared with both string
     * arrays.
     */
    private val readingLevels = OnboardingReadingLevel.entries

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.questionRow.questionText.text = getString(R.string.onboarding_v2_reading_level_question)

        val options =
            resources.getStringArray(R.array.onboarding_v2_reading_level_titles).toList()
        val optionSubtitles =
            resources.getStringArray(R.array.onboarding_v2_reading_level_subtitles).toList()
        // Titles are ordered like the reading level entries, so the stored level maps to its title by index
        val selectedLabel = viewModel.userChoices.value.readingLevel
            ?.let { selectedLevel ->
                val index = readingLevels.indexOf(selectedLevel)
                // An entry with no title at its index, for example index 3 when the array holds
                // three titles, yields null here, so the list opens with nothing selected.
                options.getOrNull(index)
            }
        val initialSelected = listOfNotNull(selectedLabel)
        // Unlike the text-based screens, a click is turned back into an enum value. For example,
        // the third title stores readingLevels[2]. A label that is not found, or that lies
        // past the last entry, is ignored, so nothing is stored.
        val adapter = OnboardingOptionAdapter(
            titles = options,
            subtitles = optionSubtitles,
            allowMultiple = false,
            selected = initialSelected,
            onOptionClick = { selected ->
                val index = options.indexOf(selected).takeIf { it >= 0 } ?: return@OnboardingOptionAdapter
                val readingLevel = readingLevels.getOrNull(index) ?: return@OnboardingOptionAdapter
                viewModel.updateChoices { it.copy(readingLevel = readingLevel) }
            }
        )
        binding.optionsList.layoutManager = LinearLayoutManager(requireContext())
        binding.optionsList.adapter = adapter

        // Each emitted Boolean is applied straight to the button, so until the first emission the
        // button keeps whatever enabled state the layout gives it.
        viewModel.isContinueEnabled(OnboardingScreen.READING_LEVEL)
            .onEach { isEnabled -> binding.continueButton.isEnabled = isEnabled }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.continueButton.setOnClickListener {
            viewModel.nextStep()
        }
    }


}
