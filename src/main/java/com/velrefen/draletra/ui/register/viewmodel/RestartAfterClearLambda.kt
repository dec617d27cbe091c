/*
 * Reloads the books first, then emits the event that restarts the main screen.
 */
package com.velrefen.draletra.ui.register.viewmodel

import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel.UiEvent

suspend fun RegisterViewModel.restartAfterClearLambda() {
    bookRepository.reloadBooks()
    uiEventFlow.emit(UiEvent.RestartMain)
}
