/*
 * Loads a book's characters for the list screen and publishes them, together with the active store
 * costume, as a single LansaLixUiState flow. Nothing is fetched until launchInitializeUi supplies
 * a book id. Each id then passes through the fetch use case and the UI mapper, is joined with the
 * costume, and replaces the state. The screen can also overwrite the list directly through
 * refreshUiWithListData. deleteCharacter runs the delete use case but does not change the state
 * itself.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel

import adapter.LansaLixPairAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.lansaLix.domain.usecase.DeleteBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchLansaLixUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsSummaryUi
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LansaLixViewModel(
    private val fetchCharactersUseCase: FetchLansaLixUseCase,
    private val deleteCharacterUseCase: DeleteBookCharacterUseCase,
    private val storeRepository: StoreRepository,
    private val uiMapper: BookCharacterUiMapper,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Starts with an empty list but with isEmpty false, so the empty view stays hidden until the
     * first load finishes.
     */
    private val mutableState = MutableStateFlow(
        LansaLixUiState(
            characters = emptyList(),
            costume = null,
            isEmpty = false,
            hasError = false,
        )
    )
    val state = mutableState.asStateFlow()

    // The book whose characters are shown; set by the screen when it starts. Declared before init,
    // whose coroutine reads it.
    private val bookIdFlow = MutableStateFlow<String?>(null)

    init {
        // The costume flow emits only once, so combine waits for both the first character list and
        // the costume, and later lists are paired with that same costume. hasError is set to false
        // on every emission.
        viewModelScope.launch(dispatcher) {
            // filterNotNull holds back the chain until an id is set. After that, each new id
            // triggers a fresh fetch; setting the same id again does nothing, because a StateFlow
            // ignores a value equal to its current one.
            bookIdFlow.filterNotNull().map { fetchCharactersUseCase.fetchLansaLix(it) }.map { characters ->
                characters.map { character ->
                    // A swipe on the row (LansaLix*SwipeHandler) calls this listener.
                    uiMapper.mapToCharacterShortPresentation(character).also {
                        // Each mapped row gets its delete listener attached here, before it
                        // reaches the state.
                        it.deleteListener = LansaLixPairAction(this@LansaLixViewModel, 0)
                    }
                }
            }
                .combine(flow { emit(storeRepository.getActiveCostume()) }) { characters, costume ->
                    costume to characters
                }
                .collect { (costume, characters) ->
                    mutableState.emit(
                        LansaLixUiState(
                            characters = characters,
                            costume = costume,
                            isEmpty = characters.isEmpty(),
                            hasError = false,
                        )
                    )
                }
        }
    }

    // Emits the book id when the screen's add button is tapped.
    val addCharacterClicks = MutableSharedFlow<String>(extraBufferCapacity = 1)

    fun launchInitializeUi(bookId: String) {
        bookIdFlow.value = bookId
    }

    fun launchAddCharButtonClicked(bookId: String) {
        // With extraBufferCapacity 1, tryEmit never suspends. If a collector already has one click
        // pending, a further click is dropped and tryEmit returns false; with no collector at all,
        // the value is discarded.
        addCharacterClicks.tryEmit(bookId)
    }

    fun refreshUiWithListData(list: List<*>) {
        // Keeps only summary items: a list of three where one element is another type yields two
        // characters, and isEmpty follows that filtered count.
        val characters = list.filterIsInstance<BookCharacterDetailsSummaryUi>()
        // costume and hasError keep their values; the next emission from the init chain would
        // replace this list.
        mutableState.value = mutableState.value.copy(characters = characters, isEmpty = characters.isEmpty())
    }

    fun deleteCharacter(storyId: String, characterId: String) {
        viewModelScope.launch(dispatcher) {
            // The delete result is ignored here, so the shown list changes only through
            // refreshUiWithListData or a new book id.
            deleteCharacterUseCase.execute(storyId, characterId)
        }
    }
}
