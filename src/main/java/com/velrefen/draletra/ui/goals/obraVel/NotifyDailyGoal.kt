/*
 * Sends one goal model to the view's daily goal display, and skips the call when the presenter has
 * no view.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalModel

class NotifyDailyGoal(
    private val presenter: ObraVelPresenter<*>,
    private val model: GoalModel
) {
    suspend operator fun invoke() =
        presenter.getView()?.showDailyGoal(model)
}
