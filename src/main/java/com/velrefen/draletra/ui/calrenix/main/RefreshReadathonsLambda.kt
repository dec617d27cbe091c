/*
 * Reloads the grouped readathons like the first load but publishes UpdateReadathons, which the
 * collector shows without reattaching swipe handling, and does not fetch the costume.
 */
package com.velrefen.draletra.ui.calrenix.main

class RefreshReadathonsLambda(private val viewModel: CalrenixMainViewModel) {

    suspend operator fun invoke() {
        viewModel.mutableUiState.value = CalrenixMainViewModel.UiState.Loading
        val calrenixList = viewModel.fetchReadathonsUseCase.buildGroupedList()

        if (calrenixList.isEmpty()) {
            viewModel.mutableUiState.value = CalrenixMainViewModel.UiState.EmptyState
        } else {
            viewModel.mutableUiState.value =
                CalrenixMainViewModel.UiState.UpdateReadathons(calrenixList)
        }
    }
}
