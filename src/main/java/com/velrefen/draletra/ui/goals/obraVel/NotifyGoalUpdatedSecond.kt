/*
 * Sends the held goal to the view's update display, and skips the call when getView returns null.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalModel

class NotifyGoalUpdatedSecond(
    private val presenter: ObraVelPresenter<*>,
    private val model: GoalModel
) {
    suspend operator fun invoke() =
        presenter.getView()?.showGoalUpdated(model)
}
