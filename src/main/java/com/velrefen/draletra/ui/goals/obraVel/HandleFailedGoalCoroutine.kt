/*
 * Sends one goal to a different view callback depending on the goal type, and does nothing when no
 * view is attached.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType

class HandleFailedGoalCoroutine(
    private val goalType: GoalType,
    private val presenter: ObraVelPresenter<*>,
    private val goal: GoalModel
) {

    suspend operator fun invoke(): Unit? {
        return when (goalType) {
            // For the same goal, daily shows it updated, monthly shows it added and yearly opens
            // its edit view.
            GoalType.DAILY -> presenter.getView()?.showGoalUpdated(goal)
            GoalType.MONTHLY -> presenter.getView()?.showGoalAdded(goal)
            GoalType.YEARLY -> presenter.getView()?.showGoalEdit(goal)
        }
    }
}
