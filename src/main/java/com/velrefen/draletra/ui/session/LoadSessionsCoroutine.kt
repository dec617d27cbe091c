/*
 * Reads the presenter's current sessions, hides loading, resets the list, then shows either the
 * sessions or the empty state.
 */
package com.velrefen.draletra.ui.session

class LoadSessionsCoroutine(private val presenter: SessionListPresenter<*>) {
    suspend fun load() {
        val sessions = presenter.sessions
        presenter.view?.hideLoading()
        presenter.view?.resetList()
        if (sessions.isNotEmpty()) {
            presenter.view?.showSessions(sessions)
        } else {
            presenter.view?.showEmptyState()
        }
    }
}
