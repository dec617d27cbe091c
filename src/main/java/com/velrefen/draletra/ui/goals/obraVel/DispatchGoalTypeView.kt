/*
 * Switches the presenter's current view to the period display for the stored goal type, and skips
 * the call when no view is attached.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalType

class DispatchGoalTypeView(
    private val type: GoalType,
    private val presenter: ObraVelPresenter<*>
) {
    suspend operator fun invoke() = when (type) {
        GoalType.DAILY -> presenter.getView()?.showDailyPeriod()
        GoalType.WEEKLY -> presenter.getView()?.showWeeklyPeriod()
        GoalType.MONTHLY -> presenter.getView()?.showMonthlyPeriod()
    }
}
