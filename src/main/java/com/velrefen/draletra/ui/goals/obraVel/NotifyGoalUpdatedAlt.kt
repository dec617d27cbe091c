/*
 * Shows the held goal as updated on the presenter's view, making the same call as
 * NotifyGoalUpdated.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalModel

class NotifyGoalUpdatedAlt(
    private val presenter: ObraVelPresenter<*>,
    private val model: GoalModel
) {
    suspend operator fun invoke() =
        presenter.getView()?.showGoalUpdated(model)
}
