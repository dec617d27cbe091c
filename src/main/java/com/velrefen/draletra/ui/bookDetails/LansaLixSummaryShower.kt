/*
 * Hands a prepared characters summary to the book detail view, and does nothing when the presenter
 * has no view.
 */
package com.velrefen.draletra.ui.bookDetails

import com.velrefen.draletra.ui.lansaLix.presentation.models.LansaLixSummaryUi

internal class LansaLixSummaryShower(
    private val presenter: BookDetailPresenter,
    private val charactersSummary: LansaLixSummaryUi,
) {
    suspend operator fun invoke() {
        presenter.getView()?.showCharactersSummary(charactersSummary)
    }
}
