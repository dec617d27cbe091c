package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType

class HandleFailedGoalCoroutine(
    private val goalType: GoalType,
    private val presenter: ObraVelPresenter,
    private val goal: GoalModel
) {

    suspend operator fun invoke(): Unit? {
        // Each goal type routes the goal to a different view callback; null means no view was
        // attached.
        return when (goalType) {
            GoalType.DAILY -> presenter.view?.showGoalUpdated(goal)
            GoalType.MONTHLY -> presenter.view?.showGoalAdded(goal)
            GoalType.YEARLY -> presenter.view?.showGoalEdit(goal)
        }
    }
}
