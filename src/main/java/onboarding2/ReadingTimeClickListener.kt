/*
 * Handles clicks on the reading-time screen, with action choosing the behavior. Action 0 lowers
 * the minutes goal, 1 raises it, and any other value saves the goal into the view model's choices
 * and moves to the next step.
 */
package onboarding2

import android.view.View
import com.velrefen.draletra.databinding.FragmentOnboardingV2ReadingTimeBinding
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingTimeFragment

class ReadingTimeClickListener(private val fragment: OnboardingReadingTimeFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (action) {
            0 -> {
                // Keeps the goal at 1 or more; at 1, a decrement click does nothing.
                if (fragment.readingMinutesGoal > 1) {
                    fragment.setReadingMinutesGoal(fragment.readingMinutesGoal - 1)
                }
            }
            1 -> {
                // Caps the goal at 999, so a goal of 999 stays 999.
                if (fragment.readingMinutesGoal < 999) {
                    fragment.setReadingMinutesGoal(fragment.readingMinutesGoal + 1)
                }
            }
            else -> {
                run {
                    fragment.binding.stepperRow.valueInput.clearFocus()
                    fragment.viewModel.updateChoices { it.copy(timeGoal = fragment.readingMinutesGoal) }
                    fragment.viewModel.nextStep()
                }
            }
        }
    }
}
