/*
 * Shows a stepper for the daily reading-minutes goal, seeded from the shared view model's
 * timeGoal. The minus and plus buttons and typed input all change only the local
 * readingMinutesGoal, which always stays within 1..999. Writes to the input field go through
 * setReadingMinutesGoal. The goal is copied into the view model's choices only when Continue is
 * tapped, just before the step advances.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2ReadingTimeBinding
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingUserChoices
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.configureStepperGoalInput
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingReadingTimeFragment : BaseBindingFragment<FragmentOnboardingV2ReadingTimeBinding>() {

    internal val viewModel: OnboardingV2ViewModel by activityViewModel()

    /**
     * Working value for the screen; the view model does not see it until Continue is tapped.
     */
    var readingMinutesGoal = 20
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentOnboardingV2ReadingTimeBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val state: OnboardingUserChoices = viewModel.userChoices.value
        // A null goal falls back to 20, and any stored value is clamped, so 0 becomes 1 and 1500
        // becomes 999.
        readingMinutesGoal = (state.timeGoal ?: 20).coerceIn(1, 999)

        binding.stepperRow.labelText.text =
            getString(R.string.onboarding_v2_reading_time_stepper_label)
        // The field is still filled here even when the value equals the field's value, because the
        // early return also needs the text to match.
        setReadingMinutesGoal(readingMinutesGoal)

        configureStepperGoalInput(
            binding.stepperRow.valueInput,
            onInputCleared = {},
            onValueTyped = ::updateReadingMinutesGoal,
        )

        binding.stepperRow.minusButton.setOnClickListener {
            // At 1 the minus button leaves the goal at 1, and at 999 plus leaves it at 999.
            setReadingMinutesGoal((readingMinutesGoal - 1).coerceAtLeast(1))
            updateReadingMinutesGoal(readingMinutesGoal)
        }
        binding.stepperRow.plusButton.setOnClickListener {
            setReadingMinutesGoal((readingMinutesGoal + 1).coerceAtMost(999))
            updateReadingMinutesGoal(readingMinutesGoal)
        }

        binding.continueBtn.setOnClickListener {
            viewModel.updateChoices { it.copy(timeGoal = readingMinutesGoal) }
            viewModel.nextStep()
        }
    }

    private fun updateReadingMinutesGoal(value: Int) {
        // Typed values are clamped, so 0 becomes 1 and 5000 becomes 999.
        setReadingMinutesGoal(value.coerceIn(1, 999))
    }

    internal fun setReadingMinutesGoal(value: Int) {
        val text = value.toString()
        // Text is compared as well as the number, so typing "007" sets the goal to 7 and then
        // rewrites the field to "7", while an exact match returns without touching the field.
        if (readingMinutesGoal == value && binding.stepperRow.valueInput.text.toString() == text) return
        readingMinutesGoal = value
        if (binding.stepperRow.valueInput.text.toString() != text) {
            binding.stepperRow.valueInput.setText(text)
        }
    }

    companion object
}
