/*
 * Forwards the statistics map to the presenter's view, and does nothing when no view is attached.
 */
package com.velrefen.draletra.ui.goals.obraVel

class ShowGoalsCoroutine(private val presenter: ObraVelPresenter<*>, private val statistics: Map<Int, Int>) {
    suspend operator fun invoke() {
        presenter.getView()?.showStatistics(statistics)
    }
}
