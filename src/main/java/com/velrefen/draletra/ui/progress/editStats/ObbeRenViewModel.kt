/*
 * Backs the edit-stats dialog. uiState starts as Loading, and all work runs in viewModelScope on
 * the injected dispatcher, so it is cancelled when the view model is cleared. Loading begins at
 * construction, and each toggle is handed to ApplyEditStatsChange together with this view model.
 */
package com.velrefen.draletra.ui.progress.editStats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem
import obbeRen.ApplyEditStatsChange
import obbeRen.LoadEditStatsViews

import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenUiState
import com.velrefen.draletra.ui.progress.editStats.usecase.EditStatsChangesUseCase
import com.velrefen.draletra.ui.progress.editStats.usecase.FetchEditStatsViewsUseCase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ObbeRenViewModel(
    val fetchEditStatsViewsUseCase: FetchEditStatsViewsUseCase,
    val editStatsChangesUseCase: EditStatsChangesUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Public and mutable, unlike uiStateFlow, which is a read-only view of the same state for
     * collectors.
     */
    val uiState = MutableStateFlow<ObbeRenUiState>(ObbeRenUiState.Loading)
    val uiStateFlow = uiState.asStateFlow()

    init {
        viewModelScope.launch(dispatcher) {
            // Builds the loader around this view model and calls its invoke operator at once.
            LoadEditStatsViews(this@ObbeRenViewModel)()
        }
    }

    // A row's switch was toggled: the change is saved on the dispatcher.
    fun changeEditStatsState(item: ObbeRenItem, enabled: Boolean) {
        // Each toggle launches its own coroutine, so no call waits for an earlier one to finish.
        viewModelScope.launch(dispatcher) { ApplyEditStatsChange(this@ObbeRenViewModel, item, enabled)() }
    }
}
