package com.velrefen.draletra.ui.addBook.single

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.twodoor.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.setClickAction
import kotlinx.coroutines.flow.FlowCollector

internal class AddBookUiStateCollector(
    private val dialog: AddBookDialogFragment
) : FlowCollector<AddBookViewModel.UiState> {
    override suspend fun emit(value: AddBookViewModel.UiState) {
        val binding = dialog.binding
        binding.loadingIndicator.c()
        when (value) {
            AddBookViewModel.UiState.BookNotFound -> {
                dialog.showError(R.string.error_loading_book)
                dialog.dismiss()
            }
            is AddBookViewModel.UiState.BookFound -> {
                // Once a book is found, scanning stops: the camera is unbound, the analysis
                // executor shut down and the barcode scanner closed.
                dialog.cameraXBarcodeSource?.let { scanner ->
                    scanner.unbindCamera()
                    val s = checkNotNull(dialog.cameraXBarcodeSource)
                    s.unbindCamera()
                    s.analysisExecutor.shutdown()
                    (s.analyzer.value as BarcodeScanner).close()
                }
                // The form is filled before the ISBN search box is hidden and its input cleared.
                dialog.fillForm(value.bookModel)
                binding.isbnSearch.container.hide()
                binding.isbnSearch.isbnInput.text.clear()
            }
            is AddBookViewModel.UiState.CollectionsFetched -> {
                val collections = value.collections
                // The picker click is wired only after collections arrive, so it always opens with
                // the loaded list.
                binding.collectionsText.setClickAction {
                    dialog.showCollectionsPicker(binding, collections, false)
                }
            }
            is AddBookViewModel.UiState.BookSaved -> {
                // The caller gets the saved model before the dialog closes.
                dialog.callback?.invoke(value.bookModel)
                dialog.dismiss()
            }
            is AddBookViewModel.UiState.Error -> {
                // Only the body text is shown; the header is not used here.
                dialog.showError(value.body)
            }
            is AddBookViewModel.UiState.SelectedCollectionsSaved -> {
                binding.collectionsText.setText(value.collections)
            }
            is AddBookViewModel.UiState.GenresSaved -> {
                binding.genresText.setText(value.genres)
            }
        }
    }
}
