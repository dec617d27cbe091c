/*
 * Runs a definition lookup for one word and language off the main thread, then shows the result in
 * the add-definition dialog. A found definition fills the definition field, while a miss or an
 * error shows a message instead.
 */
package app.definition.ui

import actions.CoroutineTaskLambda

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAddDefinitionBinding
import com.velrefen.draletra.ui.bookDetails.definitionList.AddDefinitionDialog
import com.velrefen.draletra.ui.bookDetails.definitionList.models.DefinitionSearchState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefinitionSearchCoroutine(
    private val dialog: AddDefinitionDialog,
    private val word: String,
    private val language: String
) {
    suspend fun run() {
        // The search runs on the IO dispatcher; the result is applied back on the caller's context
        val state = withContext(
            Dispatchers.IO,
            CoroutineTaskLambda(dialog, word, language, null, 13) as suspend CoroutineScope.() -> DefinitionSearchState
        )
        // Each branch maps one search state to a UI change. A found definition replaces whatever
        // text the definition input already holds.
        when (state) {
            is DefinitionSearchState.DefinitionFound ->
                dialog.definitionBinding.definitionInput.setText(state.definition)
            is DefinitionSearchState.DefinitionNotFound -> dialog.showMessage(R.string.no_definitions_found)
            is DefinitionSearchState.Error -> dialog.showMessage(R.string.generic_error_message)
        }
    }
}
