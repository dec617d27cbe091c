/*
 * Records a reader's thought and its page number against the current book, stamped with the
 * current time, and reports success or failure through the view model's events.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

 class SaveThoughtLambda(
     val viewModel: ReadingSessionDialogViewModel,
    private val thought: String,
    private val pageNumber: String,
){
    suspend
    operator fun invoke() {
        try {
            val thoughtModel = ThoughtModel()
            thoughtModel.dateAdded = System.currentTimeMillis()
            thoughtModel.thought = thought
            thoughtModel.pageNumber = pageNumber
            // A null book gives a null id here; if this call throws, the success event is skipped
            // and control goes to the catch below.
            viewModel.bookRepository.uploadThought(viewModel.book?.localId, thoughtModel)
            viewModel.mutableEvents.emit(UiState.SavedSuccessfully(R.string.thought_saved))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            viewModel.mutableEvents.emit(UiState.Error(R.string.error_adding_thought))
        }
    }
}
