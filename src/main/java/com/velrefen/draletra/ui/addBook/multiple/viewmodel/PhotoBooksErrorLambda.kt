/*
 * Handles a failed photo extraction by recording the throwable to Crashlytics, resetting the
 * screen to its initial state and then emitting an error event.
 */
package com.velrefen.draletra.ui.addBook.multiple.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics

class PhotoBooksErrorLambda(
    private val error: Throwable,
    private val viewModel: PhotoBooksViewModel,
) {
    suspend operator fun invoke() {
        FirebaseCrashlytics.getInstance().recordException(error)
        viewModel.uiStateFlow.value = PhotoBooksViewModel.UiState.Initial
        viewModel.eventFlow.emit(PhotoBooksViewModel.UiEvent.Error)
    }
}
