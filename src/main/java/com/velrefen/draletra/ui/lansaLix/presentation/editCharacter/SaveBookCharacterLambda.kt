/*
 * Runs one save of the edit form's values and reports the outcome through the view model's
 * mutableEvents. On success, the list returned by saveCharacterUseCase is mapped by
 * uiMapper.mapCharacters and emitted as Edited. Any failure is emitted as NameMissing or Error
 * instead.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.editCharacter

/**
 * Saves the character and publishes the refreshed character list, or the matching error state.
 */
class SaveBookCharacterLambda(
    val viewModel: BookCharacterEditViewModel,
    val name: String,
    val alias: String,
    val death: String,
    val description: String,
    val age: String,
    val importance: String,
    val appearance: String,
    val flaws: String,
    val traits: String,
    val challenges: String,
    val changeOverTime: String,
    val interactWithMain: String,
    val notes: String,
    val mainTypeSelected: Boolean,
    val secondaryTypeSelected: Boolean,
    val maleSelected: Boolean,
    val femaleSelected: Boolean,
    val otherSelected: Boolean,
    val characterId: String) {

    /**
     * Calling the instance runs the save, which suspends, so the caller must be inside a
     * coroutine.
     */
    suspend operator fun invoke() {
        val events = viewModel.mutableEvents
        try {
            // The final argument is always true from this caller.
            val lansaLix = viewModel.saveCharacterUseCase.saveCharacter(name, alias, death, description, age, importance, appearance, flaws, traits, challenges, changeOverTime, interactWithMain, notes, mainTypeSelected, secondaryTypeSelected, maleSelected, femaleSelected, otherSelected, characterId, true)
            val edited = BookCharacterEditViewModel.UiState.Edited(viewModel.uiMapper.mapCharacters(lansaLix))
            events.emit(edited)
        } catch (e: Throwable) {
            // The state is chosen by exact message text, so a throw with "name missing" becomes
            // Error, not NameMissing.
            if (e.message == "Name missing") {
                events.emit(BookCharacterEditViewModel.UiState.NameMissing)
            } else {
                events.emit(BookCharacterEditViewModel.UiState.Error)
            }
        }
    }
}
