/*
 * Loads readathons for the first show: publishes Loading, then EmptyState or Success with the
 * grouped list, and finally starts the costume fetch.
 */
package com.velrefen.draletra.ui.calrenix.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadReadathonsLambda(private val viewModel: CalrenixMainViewModel) {

    suspend operator fun invoke() {
        viewModel.mutableUiState.value = CalrenixMainViewModel.UiState.Loading
        val calrenixList = viewModel.fetchReadathonsUseCase.buildGroupedList()

        if (calrenixList.isEmpty()) {
            viewModel.mutableUiState.value = CalrenixMainViewModel.UiState.EmptyState
        } else {
            viewModel.mutableUiState.value = CalrenixMainViewModel.UiState.Success(calrenixList)
        }

        // Runs on the IO dispatcher in viewModelScope and is not awaited, so invoke returns before
        // the costume arrives.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            viewModel.fetchCostume()
        }
    }
}
