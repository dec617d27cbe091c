/*
 * Shows the held goal on the view's monthly display, or does nothing when there is no view.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalModel

class NotifyMonthlyGoal(
    private val presenter: ObraVelPresenter<*>,
    private val model: GoalModel
) {
    suspend operator fun invoke() =
        presenter.getView()?.showMonthlyGoal(model)
}
