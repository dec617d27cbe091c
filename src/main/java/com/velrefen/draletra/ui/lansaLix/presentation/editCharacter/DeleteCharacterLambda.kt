/*
 * Deletes the character through the use case, maps the list it returns for the UI and emits
 * Deleted with it, while any Throwable from deleting or mapping emits DeleteError.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.editCharacter

import com.velrefen.draletra.ui.lansaLix.presentation.editCharacter.BookCharacterEditViewModel.UiState

@Suppress("TooGenericExceptionCaught")
suspend fun BookCharacterEditViewModel.deleteCharacterLambda(
    bookId: String,
    characterId: String
) {
    try {
        val result = deleteCharacterUseCase.execute(characterId, bookId)

        val characters = uiMapper.mapCharacters(result)

        mutableEvents.emit(UiState.Deleted(characters))
    } catch (_: Throwable) {
        mutableEvents.emit(UiState.DeleteError)
    }
}
