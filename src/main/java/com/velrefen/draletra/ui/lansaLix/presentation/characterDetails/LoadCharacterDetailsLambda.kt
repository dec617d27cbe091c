/*
 * Loads one character by the view model's characterId on the repository's IO dispatcher, maps it
 * to a UI model on the mapper's dispatcher, and then emits Fetched; any throwable emits Error
 * instead.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characterDetails

import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsUi
import kotlinx.coroutines.withContext

internal suspend fun LoadCharacterDetailsLambda(
    viewModel: BookCharacterDetailsViewModel
) {
    try {
        val model: BookCharacterModel = withContext(viewModel.fetchCharacterUseCase.bookRepository.ioDispatcher) {
            // A null result from the use case throws here, so it ends in the Error state and never
            // in a Fetched state without a character.
            viewModel.fetchCharacterUseCase(viewModel.characterId)
        }!!

        val ui: BookCharacterDetailsUi = withContext(viewModel.uiMapper.dispatcher) {
            viewModel.uiMapper(model)
        }

        viewModel._uiState.emit(
            BookCharacterDetailsViewModel.UiState.Fetched(character = ui)
        )
    } catch (e: Throwable) {
        viewModel._uiState.emit(BookCharacterDetailsViewModel.UiState.Error)
    }
}
