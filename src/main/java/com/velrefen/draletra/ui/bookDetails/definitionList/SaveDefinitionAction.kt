/*
 * Uploads one definition through the view model's repository, then starts a reload of whichever
 * list the view model shows and posts refresh events for the book. It keeps no state and works
 * only through the view model's repository, scope, flag and state flow.
 */
package com.velrefen.draletra.ui.bookDetails.definitionList

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.DefinitionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Saves the definition, reloads the shown list and reports a save error on failure.
internal class SaveDefinitionAction(
    private val viewModel: DefinitionListViewModel,
    private val definition: DefinitionModel
) {

    suspend operator fun invoke() {
        runCatching {
            viewModel.bookRepository.uploadDefinition(definition.bookId, definition)
            if (viewModel.showAllDefinitions)
                // The reload is launched but not awaited, so refresh events are posted before it
                // finishes, and failures inside it do not reach the error path below.
                viewModel.viewModelScope.launch(Dispatchers.IO) { FetchDefinitionsJob(viewModel).run() }
            else FetchBookDefinitionsJob(viewModel, definition.bookId!!).let { job ->
                viewModel.viewModelScope.launch(Dispatchers.IO) { job.run() }
            }
            viewModel.postRefreshEvents(definition.bookId)
        }.getOrElse { exception ->
            FirebaseCrashlytics.getInstance().log(
                "Exception thrown while `saveDefinition`"
            )
            FirebaseCrashlytics.getInstance().recordException(exception)
            viewModel.uiStateFlow.emit(DefinitionListViewModel.UiState.SaveError)
        }
    }
}
