/*
 * Applies each UiState from the add-book view model to the dialog. It hides the loading indicator,
 * then fills or clears fields, shows errors, sets up the collections picker or closes the dialog,
 * depending on the state. It reads the dialog's binding, scanner, callback and view model
 * directly.
 */
package com.velrefen.draletra.ui.addBook.single

import app.callbacks.DispatchLambda
import com.twodoor.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.setClickAction
import kotlinx.coroutines.flow.FlowCollector

internal class AddBookUiStateCollector(
    private val dialog: AddBookDialogFragment
) : FlowCollector<AddBookViewModel.UiState> {
    override suspend fun emit(value: AddBookViewModel.UiState) {
        // With no binding the event is dropped and the replay reset below is skipped too, so the
        // same event stays cached for the next collector.
        val binding = dialog._binding ?: return
        binding.loadingIndicator.hide()
        when (value) {
            AddBookViewModel.UiState.BookNotFound -> {
                dialog.showErrorMessage(R.string.error_loading_book)
                dialog.dismiss()
            }
            is AddBookViewModel.UiState.BookFound -> {
                // Once a book is found the scanner is no longer needed: its camera is released,
                // its analysis executor is shut down and its analyzer is closed.
                dialog.barcodeSource?.let { scanner ->
                    scanner.unbindCamera()
                    val s = checkNotNull(dialog.barcodeSource)
                    s.unbindCamera()
                    s.analysisExecutor.shutdown()
                    s.analyzer.close()
                }
                dialog.fillForm(value.bookModel)
                binding.isbnView.root.hide()
                binding.isbnView.isbnInput.text.clear()
            }
            is AddBookViewModel.UiState.CollectionsFetched -> {
                val collections = value.collections
                // Each CollectionsFetched replaces the click action of the collections field with
                // one bound to this latest list and binding.
                setClickAction({ DispatchLambda(14, dialog, collections, binding)(null) }, binding.collectionsInput)
            }
            is AddBookViewModel.UiState.BookSaved -> {
                // The callback, if set, gets the saved book before the dialog closes.
                dialog.callback?.invoke(value.bookModel)
                dialog.dismiss()
            }
            is AddBookViewModel.UiState.Error -> {
                dialog.showErrorMessage(value.body)
            }
            is AddBookViewModel.UiState.SelectedCollectionsSaved -> {
                binding.collectionsInput.setText(value.collections)
            }
            is AddBookViewModel.UiState.GenresSaved -> {
                binding.genresEditText.setText(value.genres)
            }
        }
        // A handled event is not replayed to the collector of a recreated view (it would refill
        // the form over the user's edits); only the collections list is kept for it.
        if (value !is AddBookViewModel.UiState.CollectionsFetched) dialog.viewModel.uiEventsFlow.resetReplayCache()
    }
}
