/*
 * Asks the presenter's view, if one is attached, to show its empty state; with a null view nothing
 * happens.
 */
package com.velrefen.draletra.ui.session

class NotifyEmptyListJob(private val presenter: SessionListPresenter<*>) {
    fun run() {
        presenter.view?.showEmptyState()
    }
}
