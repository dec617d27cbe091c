package com.velrefen.draletra.ui.lansaLix.presentation.editCharacter

import androidx.lifecycle.ViewModel
import com.velrefen.draletra.ui.lansaLix.domain.usecase.DeleteBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.SaveBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsUi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class BookCharacterEditViewModel(
    private val saveCharacterUseCase: SaveBookCharacterUseCase,
    internal val deleteCharacterUseCase: DeleteBookCharacterUseCase,
    internal val fetchCharacterUseCase: FetchBookCharacterUseCase,
    internal val uiMapper: BookCharacterUiMapper,
    internal val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Replay of 1 hands the latest event to a collector that subscribes late, and also re-delivers
     * it to each new collector.
     */
    internal val mutableEvents = MutableSharedFlow<UiState>(1)
    val events = mutableEvents.asSharedFlow()

    /**
     * Events sent to the screen. Edited and Deleted carry a character list, Fetched carries one
     * character, and ChangeSaveButtonState carries whether saving is enabled.
     */
    sealed class UiState {
        data class Fetched(val character: BookCharacterDetailsUi) : UiState()
        data class Edited(val characters: List<BookCharacterDetailsUi>) : UiState()
        data class Deleted(val characters: List<BookCharacterDetailsUi>) : UiState()
        data object NameMissing : UiState()
        data class ChangeSaveButtonState(val enabled: Boolean) : UiState()
        data object Error : UiState()
        data object DeleteError : UiState()
    }

}
