/*
 * Holds the add-character screen's states in one shared flow that replays one value. update emits
 * the save button state, and Added, Error and NameMissing can be emitted by other module code
 * through uiEvents. The save use case, dispatcher and mapper are internal properties reachable
 * from the rest of the module.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.addCharacter

import androidx.lifecycle.ViewModel
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsSummaryUi
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterDetailsSummary
import com.velrefen.draletra.ui.lansaLix.domain.usecase.SaveBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class AddBookCharacterViewModel(
    internal val saveBookCharacterUseCase: SaveBookCharacterUseCase,
    internal val ioDispatcher: CoroutineDispatcher,
    internal val uiMapper: BookCharacterUiMapper
) : ViewModel() {

    /**
     * Button state and outcomes share one type, so a single collector sees both in emission order.
     */
    internal sealed class UiState {
        data class ChangeSaveBtnState(val enabled: Boolean) : UiState()

        data class Added(val characters: List<BookCharacterDetailsSummaryUi>) :
            UiState()

        data object Error : UiState()
        data object NameMissing : UiState()
    }

    /**
     * replay = 1 keeps only the latest state, so a collector that starts later receives that one
     * state and then any new ones.
     */
    private val _uiEvents = MutableSharedFlow<UiState>(replay = 1)
    val uiState = _uiEvents.asSharedFlow()
    /**
     * Hands out the mutable flow itself so module code can emit states, while uiState only allows
     * collecting.
     */
    internal val uiEvents get() = _uiEvents

    fun update(text: String) {
        viewModelScope.launch {
            // Emits inside viewModelScope so the call returns at once; enabled is false for empty
            // or whitespace-only text.
            _uiEvents.emit(UiState.ChangeSaveBtnState(text.isNotBlank()))
        }
    }
}
