/*
 * Asks the presenter's view to hide loading, if a view is attached.
 */
package com.velrefen.draletra.ui.goals.obraVel

class HideLoadingCoroutine(private val presenter: ObraVelPresenter<*>) {
    suspend operator fun invoke() {
        presenter.getView()?.hideLoading()
    }
}
