package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2BooksGoalBinding
import com.velrefen.draletra.hideKeyboard
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.configureStepperGoalInput
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class OnboardingBooksGoalFragment : BaseBindingFragment<FragmentOnboardingV2BooksGoalBinding>() {

    private val viewModel: OnboardingV2ViewModel by activityViewModel()

    private var booksGoal: Int = DEFAULT_BOOKS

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
        // The stored goal may be null on a first visit, and a saved value outside 1..999 is pulled
        // into range, e.g. 0 shows as 1 and 1200 as 999.
        booksGoal = (viewModel.choices.value.booksGoal ?: DEFAULT_BOOKS)
            .coerceIn(MIN_BOOKS, MAX_BOOKS)
        binding!!.stepper.styledStepperLabel.text = getString(R.string.onboarding_v2_books_goal_stepper_label)
        // booksGoal already equals this value, so the call only writes the starting number into
        // the input field.
        updateBooksGoal(booksGoal)
        binding!!.stepper.styledStepperInput.configureStepperGoalInput(
            onDone = { hideKeyboard() },
            onIntChange = ::updateBooksGoal,
        )
        binding!!.stepper.styledStepperPlusButton.setOnClickListener {
            updateBooksGoal(booksGoal + 1)
        }
        binding!!.stepper.styledStepperMinusButton.setOnClickListener {
            updateBooksGoal(booksGoal - 1)
        }
        binding!!.nextButton.setOnClickListener {
            // The goal reaches the view model only here; stepper and typed changes stay in this
            // fragment until Next.
            viewModel.onBooksGoalCommitted(booksGoal)
            findNavController().navigate(
                OnboardingBooksGoalFragmentDirections.actionBooksGoalFragmentToBookTitleFragment()
            )
        }
    }

    private fun updateBooksGoal(value: Int) {
        val next = value
        val currentText = next.toString()
        // Nothing to do when both the value and the shown text are already current.
        if (booksGoal == next &&
            binding!!.stepper.styledStepperInput.text.toString() == currentText
        ) return
        booksGoal = next
        val input = binding!!.stepper.styledStepperInput
        // The text is written only when it differs, so a value that came from typing is not
        // written back into the same field.
        if (input.text.toString() != currentText) {
            input.setText(currentText)
        }
    }
}
