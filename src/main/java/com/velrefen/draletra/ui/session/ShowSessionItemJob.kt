/*
 * Clears the view's session list and then shows one session, with the raw timestamp formatted by
 * formatDate; with no view attached nothing happens.
 */
package com.velrefen.draletra.ui.session

import com.velrefen.draletra.formatDate

class ShowSessionItemJob(
    private val presenter: SessionListPresenter,
    private val pageCount: Int,
    private val date: Long,
    private val bookTitle: String,
    private val duration: String,
    private val usePercent: Boolean
) {
    fun run() {
        presenter.view?.clearSessions()
        presenter.view?.showSession(pageCount, date.formatDate(), bookTitle, duration, usePercent)
    }
}
