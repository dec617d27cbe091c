/*
 * Saves one new character built from the add dialog's fields through the view model's save use
 * case. It maps the returned list for display and emits it as Added. Results go out only as states
 * on viewModel.uiEvents and never as a return value.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.addCharacter

internal class SaveBookCharacterCoroutine(
    private val viewModel: AddBookCharacterViewModel,
    private val name: String,
    private val alias: String,
    private val description: String,
    private val personality: String,
    private val appearance: String,
    private val background: String,
    private val goals: String,
    private val fears: String,
    private val relationships: String,
    private val notes: String,
    private val imageUri: String,
    private val role: String,
    private val tags: String,
    private val isMain: Boolean,
    private val isNarrator: Boolean,
    private val isAlive: Boolean,
    private val isVisible: Boolean,
    private val isFavorite: Boolean,
    private val interactWithMain: String,
) {
    suspend operator fun invoke() {
        // The try wraps both the save and the mapping, so a failure in either becomes a state
        // instead of reaching the caller.
        try {
            // The character id and edit mode are always null and false for a character added from
            // this dialog.
            val newList = viewModel.saveBookCharacterUseCase.saveCharacter(
                name,
                alias,
                description,
                personality,
                appearance,
                background,
                goals,
                fears,
                relationships,
                notes,
                imageUri,
                role,
                tags,
                isMain,
                isNarrator,
                isAlive,
                isVisible,
                isFavorite,
                null,
                false,
                interactWithMain,
            )

            val finalList = viewModel.uiMapper.mapCharacters(newList)
            viewModel.uiEvents.emit(AddBookCharacterViewModel.UiState.Added(finalList))

        } catch (e: Throwable) {

            // The match is on the exact message text; a null message or any other wording ends as
            // Error.
            if (e.message == "Name missing") {
                viewModel.uiEvents.emit(AddBookCharacterViewModel.UiState.NameMissing)
            } else {
                viewModel.uiEvents.emit(
                    AddBookCharacterViewModel.UiState.Error
                )
            }
        }
    }
}
