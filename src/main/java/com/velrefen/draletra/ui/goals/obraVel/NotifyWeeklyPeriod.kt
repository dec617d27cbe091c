/*
 * Switches the presenter's view, if one is attached, to the weekly period display.
 */
package com.velrefen.draletra.ui.goals.obraVel

class NotifyWeeklyPeriod(private val presenter: ObraVelPresenter<*>) {
    suspend operator fun invoke() {
        presenter.getView()?.showWeeklyPeriod()
    }
}
