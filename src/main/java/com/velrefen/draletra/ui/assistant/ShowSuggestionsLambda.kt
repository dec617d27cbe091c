/*
 * Hands the suggestion list to the presenter's view; a null view drops it silently.
 */
package com.velrefen.draletra.ui.assistant

import com.velrefen.draletra.models.SuggestionModel
import java.util.ArrayList

private suspend fun showSuggestions(presenter: AssistantPresenter<*>, suggestions: ArrayList<SuggestionModel>) {
    presenter.view?.showSuggestions(suggestions)
}
