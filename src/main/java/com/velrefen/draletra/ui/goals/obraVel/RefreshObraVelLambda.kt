/*
 * Asks the presenter to load goals again for the fragment's goal type.
 */
package com.velrefen.draletra.ui.goals.obraVel

@Suppress("UNUSED_PARAMETER")
private suspend fun GoalsPeriodFragment.refreshObraVelLambda_() {
    presenter.loadGoals(goalType)
}
