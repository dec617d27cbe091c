/*
 * Handles the three buttons of the books-goal screen through one listener class, where `action`
 * picks the behaviour.
 */
package onboarding2

import android.view.View
import com.velrefen.draletra.databinding.FragmentOnboardingV2BooksGoalBinding
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingBooksGoalFragment

/** Click handling for OnboardingBooksGoalFragment: decrease, increase and confirm the books goal. */
internal class BooksGoalClickListener(
  val fragment: OnboardingBooksGoalFragment,
  val action: Int,
) : View.OnClickListener {
  override fun onClick(clicked: View) {
    // Action 0 decreases and action 1 increases the goal, and any other value confirms it.
    when (action) {
      0 -> {
        val v = fragment.booksGoal
        // The goal never goes below 1. At 1 a decrease does nothing, and at 5 it becomes 4.
        if (v > 1) fragment.updateBooksGoal(v - 1)
      }
      1 -> {
        val v = fragment.booksGoal
        // The goal never goes above 999. At 999 an increase does nothing.
        if (v < 999) fragment.updateBooksGoal(v + 1)
      }
      else -> {
        // Focus is cleared before the goal is read and saved to the view model, then the flow
        // moves to the next step.
        fragment.binding.stepperRow.valueInput.clearFocus()
        val goal = fragment.booksGoal
        fragment.viewModel.updateChoices { it.copy(booksGoal = goal) }
        fragment.viewModel.nextStep()
      }
    }
  }
}
