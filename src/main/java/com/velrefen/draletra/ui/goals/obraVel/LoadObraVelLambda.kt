/*
 * Asks the presenter to load goals for the fragment's goal type.
 */
package com.velrefen.draletra.ui.goals.obraVel

@Suppress("UNUSED_PARAMETER")
private suspend fun GoalsPeriodFragment.loadObraVelLambda_() {
    presenter.loadGoals(goalType)
}
