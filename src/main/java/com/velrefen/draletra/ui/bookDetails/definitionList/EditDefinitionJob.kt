/*
 * Uploads an edited definition under its bookId and then reloads the definitions in the
 * background, either the whole cloud set or that one book. It then notifies the view model. Any
 * exception, including a null definition, is logged to Crashlytics and emitted as
 * UiState.EditError.
 */
package com.velrefen.draletra.ui.bookDetails.definitionList

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListViewModel.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditDefinitionJob(
    private val viewModel: DefinitionListViewModel,
    private val definition: DefinitionModel?
) {
    suspend fun run() {
        viewModel.apply {

            try {
                bookRepository.uploadDefinition(definition!!.bookId, definition)
                // The book id doubles as the key for the per-book reload and for
                // notifyDefinitionsChanged.
                val definitionId: String? = definition.bookId

                if (useCloudDefinitions) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        FetchDefinitionsJob(viewModel).run()
                    }
                } else {
                    // A null bookId throws here, inside the try, before any coroutine is launched.
                    val id = definitionId!!
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        FetchBookDefinitionsJob(viewModel, id).run()
                    }
                }

                // Called as soon as the reload is launched, not after it completes.
                notifyDefinitionsChanged(definition.bookId)
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance()
                    .log("Exception thrown while `editDefinition`")
                FirebaseCrashlytics.getInstance().recordException(e)
                uiStateFlow.emit(UiState.EditError)
            }
        }
    }
}
