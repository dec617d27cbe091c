/*
 * Loads the stored filter model and the first value of the observed library view, then emits them
 * together as one BookFilters state. Any failure emits SaveFailed, while cancellation is rethrown.
 */
package com.velrefen.draletra.ui.myBooks.bookFilters

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

suspend fun BookFiltersDialogViewModel.loadFiltersCoroutine() {
    try {
        val filterModel = fetchBookFiltersUseCase()
        val libraryView = observeLibraryViewUseCase().first()
        _uiEvents.emit(
            BookFiltersDialogViewModel.UiState.BookFilters(
                filterModel = filterModel,
                view = libraryView
            )
        )
    } catch (cancellationException: CancellationException) {
        throw cancellationException
    } catch (exception: Exception) {
        _uiEvents.emit(BookFiltersDialogViewModel.UiState.SaveFailed)
    }
}
