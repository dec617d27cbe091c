/*
 * Chooses the view's reaction to an empty goal list by goal type, and returns null when the
 * presenter has no view.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalType

class HandleEmptyGoalsCoroutine(private val goalType: GoalType, private val presenter: ObraVelPresenter<*>) {

    suspend operator fun invoke(): Unit? {
        return when (goalType) {
            GoalType.DAILY -> presenter.getView()?.hideProgress()
            GoalType.MONTHLY -> presenter.getView()?.showEmptyState()
            GoalType.YEARLY -> presenter.getView()?.showError()
        }
    }
}
