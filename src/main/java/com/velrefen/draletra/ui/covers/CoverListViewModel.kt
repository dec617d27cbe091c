package com.velrefen.draletra.ui.covers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.covers.usecase.GetBookCoversUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CoverListViewModel(
    private val getBookCoversUseCase: GetBookCoversUseCase,
) : ViewModel() {

    /**
     * Idle holds until the first non-blank query. Content always carries a non-empty list, because
     * an empty result maps to Empty.
     */
    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data class Content(val covers: List<*>) : UiState()
        data object Empty : UiState()
        data object Error : UiState()
    }

    private val mutableState = MutableStateFlow<UiState>(UiState.Idle)
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    fun loadCovers(query: String) {
        // A blank query leaves the state untouched, so no Loading is emitted.
        if (query.isBlank()) return

        viewModelScope.launch {
            // Loading is set before the search so observers see it for as long as the use case
            // runs.
            mutableState.value = UiState.Loading

            // Any exception thrown by the search maps to Error.
            runCatching { getBookCoversUseCase.searchCovers(query) }
                .onSuccess { covers ->
                    mutableState.value = if (covers.isEmpty()) {
                        UiState.Empty
                    } else {
                        UiState.Content(covers)
                    }
                }
                .onFailure {
                    mutableState.value = UiState.Error
                }
        }
    }
}
