package com.velrefen.draletra.ui.addBook.multiple.viewmodel

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch

/**
 * Gets the photo source from [onDone] on the view model's dispatcher, then extracts
 * books from it and reports the progress to the view model.
 */
class ExtractPhotoBooksLambda(
    private val viewModel: PhotoBooksViewModel,
    private val onDone: () -> String?,
) {
    suspend operator fun invoke() {
        viewModel.uiStateFlow.value = PhotoBooksViewModel.UiState.Scanning()

        val url = withContext(viewModel.dispatcher) {
            onDone()
        }

        // A null source ends the scan with an Error event before any extraction starts.
        if (url == null) {
            viewModel.uiStateFlow.value = PhotoBooksViewModel.UiState.Initial
            viewModel.eventFlow.emit(PhotoBooksViewModel.UiEvent.Error)
            return
        }

        // catch only handles upstream errors, so an exception thrown inside PhotoProgressCollector
        // is not routed to PhotoBooksErrorLambda.
        viewModel.extractBooksUseCase.repository.extractBooks(url)
            .catch { error ->
                PhotoBooksErrorLambda(
                    error = error,
                    viewModel = viewModel,
                ).invoke()
            }
            .collect(PhotoProgressCollector(viewModel))
    }
}
