package com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.lansaLix.domain.usecase.DeleteBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchLansaLixUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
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
     * isEmpty starts false so the empty view is not shown before the first load arrives.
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

    init {
        viewModelScope.launch(dispatcher) {
            // Runs for the ViewModel's lifetime. combine emits only once both flows have produced
            // a value, then again on each new value from either.
            fetchCharactersUseCase.execute().map { characters ->
                characters.map { character ->
                    uiMapper.mapToCharacterShortPresentation(character)
                }
            }
                .combine(storeRepository.fetchStoreItems()) { characters, args ->
                    args.items.find { it.slot == "costume" } to characters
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

    fun deleteCharacter(storyId: String, characterId: String) {
        viewModelScope.launch(dispatcher) {
            // The list is not changed here. Any update has to arrive through the fetch flow above.
            deleteCharacterUseCase.execute(storyId, characterId)
        }
    }
}
