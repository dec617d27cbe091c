/*
 * Saves a word and its definition to the current book, stamped with the current time, and reports
 * the outcome to the dialog through the view model's event stream.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

class SaveDefinitionLambda (
    val viewModel: ReadingSessionDialogViewModel,
    private val word: String,
    private val definition: String,
)
{
    suspend
    operator fun invoke() {
        try {
            val definitionModel = DefinitionModel()
            definitionModel.word = word
            definitionModel.definition = definition
            definitionModel.dateAdded = System.currentTimeMillis()
            // If book is null, the safe call passes a null id; the success event below is emitted
            // only after this call returns without throwing.
            viewModel.bookRepository.uploadDefinition(viewModel.book?.localId, definitionModel)
            viewModel.mutableEvents.emit(UiState.SavedSuccessfully(R.string.definition_saved))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            viewModel.mutableEvents.emit(UiState.Error(R.string.error_adding_word))
        }
    }
}
