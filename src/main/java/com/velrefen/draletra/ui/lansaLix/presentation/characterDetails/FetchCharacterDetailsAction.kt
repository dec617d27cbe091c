/*
 * Loads a character by id, maps it for the UI, stores its ids on the view model and emits Fetched,
 * or emits Error on any failure.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characterDetails

internal suspend fun BookCharacterDetailsViewModel.fetchCharacterDetails(characterId: String) {
    val uiState = _uiState
    try {
        // A null result throws here and so becomes Error.
        val character = fetchCharacterUseCase(characterId)!!
        val mappedCharacter = uiMapper(character)
        bookId = character.bookId.orEmpty()
        this.characterId = characterId
        uiState.emit(BookCharacterDetailsViewModel.UiState.Fetched(mappedCharacter))
    } catch (e: Throwable) {
        uiState.emit(BookCharacterDetailsViewModel.UiState.Error)
    }
}
