/*
 * Asks the presenter for the finished-goals text for this goal's type and uses no result from the
 * call.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalModel

class LoadGoalTypeCoroutine(private val presenter: ObraVelPresenter<*>, private val goal: GoalModel) {

    suspend operator fun invoke() {
        presenter.getFinishedGoalsText(goal.getGoalTypeEnum())
    }
}
