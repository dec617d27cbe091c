/*
 * Loads one character by id on the view model's dispatcher, maps it to its details UI model on the
 * mapper's dispatcher, and emits Fetched. Any failure, a missing character included, emits Error
 * instead.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.editCharacter

import com.velrefen.draletra.ui.lansaLix.presentation.mapper.toDetailsUi
import com.velrefen.draletra.ui.lansaLix.presentation.editCharacter.BookCharacterEditViewModel.UiState

import kotlinx.coroutines.withContext

@Suppress("TooGenericExceptionCaught")
suspend fun BookCharacterEditViewModel.fetchCharacterLambda(
    characterId: String
) {
    try {
        // withContext switches dispatchers only for the lookup, and the emit below runs back in
        // the caller's context.
        val character = withContext(dispatcher) {
            fetchCharacterUseCase.findBookCharacterById(characterId)
        }

        // A null result makes !! throw a NullPointerException, which the catch turns into
        // UiState.Error.
        val model = character!!
        val characterUi = withContext(uiMapper.dispatcher) {
            model.toDetailsUi()
        }

        mutableEvents.emit(UiState.Fetched(characterUi))
    } catch (_: Throwable) {
        mutableEvents.emit(UiState.Error)
    }
}
