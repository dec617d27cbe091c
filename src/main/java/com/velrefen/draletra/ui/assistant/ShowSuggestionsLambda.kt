package com.velrefen.draletra.ui.assistant

import java.util.ArrayList

/**
 * Passes the list to the view as it is. Does nothing when view is null.
 */
private suspend fun showSuggestions(presenter: AssistantPresenter, suggestions: ArrayList<*>) {
    presenter.view?.showMessages(suggestions)
}
