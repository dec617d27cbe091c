/*
 * Backs the character edit screen: it saves or deletes one character through use cases and reports
 * each outcome as a UiState on a shared event flow. Both operations run on the injected dispatcher
 * and map the returned characters to summary models with the UI mapper. They then emit Edited or
 * Deleted. Failures become NameMissing, Error or DeleteError rather than being thrown.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.editCharacter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.velrefen.draletra.ui.lansaLix.domain.usecase.DeleteBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.SaveBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsSummaryUi
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsUi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class BookCharacterEditViewModel(
    internal val saveCharacterUseCase: SaveBookCharacterUseCase,
    internal val deleteCharacterUseCase: DeleteBookCharacterUseCase,
    internal val fetchCharacterUseCase: FetchBookCharacterUseCase,
    internal val uiMapper: BookCharacterUiMapper,
    internal val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * A replay of 1 means a new collector, such as a recreated screen, at once receives the last
     * event again, for example an earlier Edited.
     */
    internal val mutableEvents = MutableSharedFlow<UiState>(1)
    val events = mutableEvents.asSharedFlow()

    /**
     * Events sent to the screen. Edited and Deleted carry a character list, Fetched carries one
     * character, and ChangeSaveButtonState carries whether saving is enabled.
     */
    // Saves the edited form (the lower boxes' choice comes as gender, the upper boxes' as
    // suitability) and publishes the book's refreshed characters.
    fun editCharacter(
        characterId: String, role: String, gender: String, name: String, fears: String, traits: String,
        description: String, goals: String, background: String, notes: String, alias: String,
        relations: String, tags: String, interactions: String, suitability: String, bookId: String?,
    ) {
        viewModelScope.launch(dispatcher) {
            try {
                // Values the form does not collect are passed as fixed values: age and imageUri
                // are null and isEditMode is true. The flags come from exact string matches, so
                // "main" in lower case sets neither isMain nor isSecondary, and an unrecognised
                // gender leaves all three gender flags false.
                val characters = saveCharacterUseCase.saveCharacter(
                    name = name, alias = alias, age = null, description = description, personality = traits,
                    appearance = role, background = background, goals = goals, fears = fears,
                    relationships = relations, notes = notes, imageUri = null, bookId = bookId,
                    isMain = suitability == "Main", isSecondary = suitability == "Secondary",
                    isMale = gender == "Male", isFemale = gender == "Female", isOther = gender == "Other",
                    selectedCharacterId = characterId, isEditMode = true, interactWithMain = interactions,
                )
                // The use case returns the book's characters, which are mapped and emitted as a
                // single Edited event.
                mutableEvents.emit(UiState.Edited(uiMapper.mapCharacters(characters)))
            } catch (e: Throwable) {
                // Only an exception whose message is exactly "Name missing" maps to NameMissing;
                // every other Throwable, including one with a null message, becomes Error.
                mutableEvents.emit(if (e.message == "Name missing") UiState.NameMissing else UiState.Error)
            }
        }
    }

    fun deleteCharacter(bookId: String, characterId: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val characters = deleteCharacterUseCase.execute(characterId, bookId)
                mutableEvents.emit(UiState.Deleted(uiMapper.mapCharacters(characters)))
            } catch (e: Throwable) {
                // A failure in either the use case or the mapping ends here; the caught exception
                // is not passed on.
                mutableEvents.emit(UiState.DeleteError)
            }
        }
    }

    /**
     * Sealed, so a when over these events can cover all seven cases without an else branch.
     */
    sealed class UiState {
        data class Fetched(val character: BookCharacterDetailsUi) : UiState()
        data class Edited(val characters: List<BookCharacterDetailsSummaryUi>) : UiState()
        data class Deleted(val characters: List<BookCharacterDetailsSummaryUi>) : UiState()
        data object NameMissing : UiState()
        data class ChangeSaveButtonState(val enabled: Boolean) : UiState()
        data object Error : UiState()
        data object DeleteError : UiState()
    }

}
