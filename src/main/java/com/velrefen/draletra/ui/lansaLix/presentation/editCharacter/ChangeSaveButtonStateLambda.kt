/*
 * Emits a ChangeSaveButtonState event that is enabled only when the given text has a
 * non-whitespace character, so "  " gives false.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.editCharacter

import com.velrefen.draletra.ui.lansaLix.presentation.editCharacter.BookCharacterEditViewModel.UiState

suspend fun BookCharacterEditViewModel.changeSaveButtonStateLambda(
    text: String
) {
    mutableEvents.emit(UiState.ChangeSaveButtonState(text.isNotBlank()))
}
