/*
 * Reports the held goal as deleted to the presenter's view, if one is attached.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalModel

class NotifyGoalRemoved(
    private val presenter: ObraVelPresenter<*>,
    private val model: GoalModel
) {
    suspend operator fun invoke() =
        presenter.getView()?.showGoalDeleted(model)
}
