/*
 * Exposes photo scanning progress as a StateFlow of UiState and one-off outcomes (books found,
 * none found, error) as a SharedFlow of UiEvent. The mutable flows and the use case are internal,
 * so code in the same module can drive them.
 */
package com.velrefen.draletra.ui.addBook.multiple.viewmodel

import androidx.lifecycle.ViewModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.usecase.ExtractBooksFromPhotoUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class PhotoBooksViewModel(
    internal val extractBooksUseCase: ExtractBooksFromPhotoUseCase,
    internal val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Starts in Initial; a StateFlow always holds one current value.
     */
    internal val uiStateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState.Initial)
    val uiState: StateFlow<UiState> = uiStateFlow.asStateFlow()

    /**
     * With the default of no replay and no buffer, an event emitted while nothing collects is
     * lost, and emit suspends until collectors take it.
     */
    internal val eventFlow = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = eventFlow.asSharedFlow()

    companion object {}

    sealed class UiState {
        data object Initial : UiState()

        /**
         * Defaults describe the first phase: analyzing, not yet fetching details, no steps done.
         */
        data class Scanning(
            val analyzing: Boolean = true,
            val fetchingDetails: Boolean = false,
            val completedSteps: Set<String> = emptySet(),
            val currentMessage: String = ""
        ) : UiState()
    }

    sealed class UiEvent {
        data class BooksFound(val books: ArrayList<BookModel>) : UiEvent()
        data object NoBooksFound : UiEvent()
        data object Error : UiEvent()
    }

}
