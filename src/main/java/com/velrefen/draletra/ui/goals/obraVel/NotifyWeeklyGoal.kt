/*
 * Shows the held goal on the view's weekly display, and skips the call when there is no view.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalModel

class NotifyWeeklyGoal(
    private val presenter: ObraVelPresenter<*>,
    private val model: GoalModel
) {
    suspend operator fun invoke() =
        presenter.getView()?.showWeeklyGoal(model)
}
