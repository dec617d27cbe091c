/*
 * Holds the character details screen's state: a replaying shared flow of UiState values and the
 * book and character ids, which the fetch extension updates.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characterDetails

import androidx.lifecycle.ViewModel
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.editCharacter.EditBookCharacterDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsUi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class BookCharacterDetailsViewModel(
    val fetchCharacterUseCase: FetchBookCharacterUseCase,
    val uiMapper: BookCharacterUiMapper,
) : ViewModel() {

    sealed class UiState {
        data class Fetched(val character: BookCharacterDetailsUi) : UiState()
        data class ShowEditDialog(val dialog: EditBookCharacterDialogFragment) : UiState()
        data object Error : UiState()
    }

    /**
     * Replay of one keeps the latest state for late collectors; internal so the module's fetch
     * extension can emit into it.
     */
    internal val _uiState = MutableSharedFlow<UiState>(1)
    val uiState = _uiState.asSharedFlow()

    /**
     * Both keep their previous values when a fetch fails.
     */
    var bookId = ""
    var characterId = ""
}
