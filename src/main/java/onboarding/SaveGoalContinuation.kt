/*
 * Returns a coroutine block that, when run, stores the goal through the fragment's goalRepository.
 */
package onboarding

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.ui.onboarding.OnboardingFragment3
import kotlinx.coroutines.CoroutineScope

fun saveGoal(fragment: OnboardingFragment3, goal: GoalModel): suspend CoroutineScope.() -> Unit = {
        fragment.goalRepository.value.persistGoal(goal)
}
