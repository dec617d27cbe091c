/*
 * Reports the held goal as updated through the presenter's current view; invoke returns null when
 * there is no view.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalModel

class NotifyGoalUpdatedThird(
    private val presenter: ObraVelPresenter<*>,
    private val model: GoalModel
) {
    suspend operator fun invoke() =
        presenter.getView()?.showGoalUpdated(model)
}
