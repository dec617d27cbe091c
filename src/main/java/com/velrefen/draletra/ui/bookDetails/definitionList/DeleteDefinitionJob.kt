/*
 * Saves the given definition through the book repository, then starts a reload in the background.
 * If cloud definitions are active it reloads all of them, otherwise it reloads only the book named
 * by definitionId. The view model is then notified. Any failure is logged to Crashlytics and
 * reported as UiState.DeleteError.
 */
package com.velrefen.draletra.ui.bookDetails.definitionList

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListViewModel.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteDefinitionJob(
    private val viewModel: DefinitionListViewModel,
    private val definition: DefinitionModel?,
    private val definitionId: String?
) {
    suspend fun run() {
        try {
            // A null definition throws here and ends up in the catch as DeleteError.
            viewModel.bookRepository.saveDefinition(definition!!)

            if (viewModel.useCloudDefinitions) {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    FetchDefinitionsJob(viewModel).run()
                }
            } else {
                // The id is checked before launching, so a null id fails inside this try rather
                // than in the child coroutine.
                val id = definitionId!!
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    FetchBookDefinitionsJob(viewModel, id).run()
                }
            }

            // Runs right after the reload is launched and does not wait for it to finish.
            viewModel.notifyDefinitionsChanged(definitionId)
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance()
                .log("Exception thrown while `deleteDefinition`")
            FirebaseCrashlytics.getInstance().recordException(e)

            viewModel.uiStateFlow.emit(UiState.DeleteError)
        }
    }
}
