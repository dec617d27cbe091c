/*
 * Emits the saved email, which may be null, as SavedEmailLoaded.
 */
package com.velrefen.draletra.ui.register.viewmodel

suspend fun RegisterViewModel.loadSavedEmail() {
    val saved = fetchSavedEmailUseCase.getSavedEmail()
    uiEventFlow.emit(RegisterViewModel.UiEvent.SavedEmailLoaded(saved))
}
