/*
 * Switches the presenter's view, if one is attached, to the monthly period display.
 */
package com.velrefen.draletra.ui.goals.obraVel

class NotifyMonthlyPeriod(private val presenter: ObraVelPresenter<*>) {
    suspend operator fun invoke() {
        presenter.getView()?.showMonthlyPeriod()
    }
}
