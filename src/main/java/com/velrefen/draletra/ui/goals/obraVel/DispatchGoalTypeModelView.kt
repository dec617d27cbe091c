/*
 * Shows the held goal on the view method for its period type; with no view attached, nothing runs
 * and invoke returns null.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType

class DispatchGoalTypeModelView(
    private val type: GoalType,
    private val presenter: ObraVelPresenter<*>,
    private val model: GoalModel
) {
    /**
     * Each GoalType value needs its own branch here, or this expression stops compiling.
     */
    suspend operator fun invoke() = when (type) {
        GoalType.DAILY -> presenter.getView()?.showDailyGoal(model)
        GoalType.WEEKLY -> presenter.getView()?.showWeeklyGoal(model)
        GoalType.MONTHLY -> presenter.getView()?.showMonthlyGoal(model)
    }
}
