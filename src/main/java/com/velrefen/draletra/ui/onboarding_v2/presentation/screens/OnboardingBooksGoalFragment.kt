/*
 * Shows a numeric stepper for a books goal, seeded from the shared onboarding view model and kept
 * between 1 and 999. The seeding, the plus and minus buttons and typed input all go through
 * updateBooksGoal, which clamps the value and syncs the text field. The goal is written back to
 * the view model only when Next is tapped, just before the flow advances.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2BooksGoalBinding
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.configureStepperGoalInput
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class OnboardingBooksGoalFragment : BaseBindingFragment<FragmentOnboardingV2BooksGoalBinding>() {

    internal val viewModel: OnboardingV2ViewModel by activityViewModel()

    /**
     * Local working copy of the goal; it starts at 25 and is copied into the view model's choices
     * only on Next.
     */
    var booksGoal: Int = DEFAULT_BOOKS

    companion object {
        private const val DEFAULT_BOOKS = 25
        private const val MIN_BOOKS = 1
        private const val MAX_BOOKS = 999
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentOnboardingV2BooksGoalBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing stored goal falls back to 25; a stored 0 or 1500 would be clamped to 1 or 999.
        booksGoal = (viewModel.userChoices.value.booksGoal ?: DEFAULT_BOOKS)
            .coerceIn(MIN_BOOKS, MAX_BOOKS)
        binding.stepperRow.labelText.text = getString(R.string.onboarding_v2_books_goal_stepper_label)
        // Fills the field even when the seeded value equals the initial 25, because the field's
        // text is still empty at that point and the early return also checks the text.
        updateBooksGoal(booksGoal)
        configureStepperGoalInput(
            binding.stepperRow.valueInput,
            onInputCleared = {},
            onValueTyped = ::updateBooksGoal,
        )
        // Stepping past a bound is absorbed by the clamp: minus at 1 asks for 0, which clamps back
        // to 1 and changes nothing.
        binding.stepperRow.plusButton.setOnClickListener {
            updateBooksGoal(booksGoal + 1)
        }
        binding.stepperRow.minusButton.setOnClickListener {
            updateBooksGoal(booksGoal - 1)
        }
        binding.nextButton.setOnClickListener {
            viewModel.updateChoices { it.copy(booksGoal = booksGoal) }
            viewModel.nextStep()
        }
    }

    /**
     * Clamps the value, stores it and rewrites the field only if its text differs; for example, a
     * typed 1500 becomes 999 and the field then shows "999".
     */
    internal fun updateBooksGoal(value: Int) {
        val next = value.coerceIn(MIN_BOOKS, MAX_BOOKS)
        val currentText = next.toString()
        // Nothing to do when both the value and the shown text are already current.
        if (booksGoal == next &&
            binding.stepperRow.valueInput.text.toString() == currentText
        ) return
        booksGoal = next
        val input = binding.stepperRow.valueInput
        if (input.text.toString() != currentText) {
            input.setText(currentText)
        }
    }
}
