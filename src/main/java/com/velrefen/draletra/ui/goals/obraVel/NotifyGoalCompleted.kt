/*
 * Tells the presenter's current view that the held goal was completed, and does nothing when no
 * view is attached.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalModel

class NotifyGoalCompleted(
    private val presenter: ObraVelPresenter<*>,
    private val model: GoalModel
) {
    suspend operator fun invoke() =
        presenter.getView()?.showGoalCompleted(model)
}
