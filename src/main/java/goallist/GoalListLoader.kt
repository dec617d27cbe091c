/*
 * Runs one of two presenter loads, chosen by mode. One fetches goals from the repository and
 * passes the ended monthly and yearly ones to UpdateGoalListAction. The other fetches the costume
 * from the store repository and passes it to StoreCostumeLoadAction. Both actions run on
 * presenter.dispatcher through withContext, so invoke suspends until they finish.
 */
package goallist

import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.ui.goals.goalList.GoalListPresenter
import com.velrefen.draletra.ui.goals.goalList.StoreCostumeLoadAction
import com.velrefen.draletra.ui.goals.goalList.UpdateGoalListAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class GoalListLoader(private val presenter: GoalListPresenter, private val mode: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            // mode 0 loads the goal list, any other mode loads the costume
            0 -> {
                val goals = presenter.goalRepository.getGoals()
                // Sorts in place with the newest startDate first; the filters below keep this
                // order.
                goals.sortByDescending { it.startDate }
                val periodGoals = goals.filter {
                    it.goalType == GoalType.MONTHLY || it.goalType == GoalType.YEARLY
                }
                // keeps goals that are no longer running and have progress
                val endedGoals = periodGoals.filter {
                    // Equivalent to isFailed || !isActive || isCompleted: an active goal that is
                    // neither failed nor completed is dropped, while a completed goal is kept if
                    // its progress is non-null.
                    !(!it.isFailed && it.isActive && !it.isCompleted) && it.progress != null
                }
                withContext(
                    presenter.dispatcher,
                    UpdateGoalListAction(endedGoals, presenter, null) as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                val costume = presenter.storeRepository.getBlooCostume()
                if (costume != null) {
                    withContext(
                        presenter.dispatcher,
                        StoreCostumeLoadAction(presenter, costume, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
        }
    }
}
