package com.velrefen.draletra.ui.progress.editStats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenUiState
import com.velrefen.draletra.ui.progress.editStats.usecase.EditStatsChangesUseCase
import com.velrefen.draletra.ui.progress.editStats.usecase.FetchEditStatsViewsUseCase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ObbeRenViewModel(
    private val fetchEditStatsViewsUseCase: FetchEditStatsViewsUseCase,
    private val editStatsChangesUseCase: EditStatsChangesUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Holds Loading until the fetch finishes; StateFlow hands late collectors the current state.
     */
    private val uiState = MutableStateFlow<ObbeRenUiState>(ObbeRenUiState.Loading)
    val uiStateFlow = uiState.asStateFlow()

    init {
        // The fetch runs once per ViewModel and is cancelled with viewModelScope when the
        // ViewModel is cleared.
        viewModelScope.launch(dispatcher) {
            uiState.value = fetchEditStatsViewsUseCase()
        }
    }
}
