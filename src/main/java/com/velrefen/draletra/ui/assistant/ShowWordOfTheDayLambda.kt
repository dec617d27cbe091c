/*
 * Shows the word of the day for sharing, or the empty state when no word is given.
 */
package com.velrefen.draletra.ui.assistant

import com.velrefen.draletra.models.WordOfTheDayModel

internal fun showWordOfTheDay(wordOfTheDay: WordOfTheDayModel?, presenter: AssistantPresenter<*>) {
    if (wordOfTheDay == null)
        presenter.view?.showEmptyState()
    else
        presenter.view?.showShareInfo(wordOfTheDay.word, wordOfTheDay.definition)
}
