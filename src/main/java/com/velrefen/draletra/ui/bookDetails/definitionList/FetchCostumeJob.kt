/*
 * Reads the active costume from the store repository and emits it for the header icon.
 */
package com.velrefen.draletra.ui.bookDetails.definitionList

import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListViewModel.UiState

class FetchCostumeJob(private val viewModel: DefinitionListViewModel) {
    suspend fun run() {
        viewModel.apply {
            val costume: StoreBlooCostumeModel? = storeRepository.getActiveCostume()

            // When there is no active costume nothing is emitted, so the UI state stays as it was.
            costume?.let {
                uiStateFlow.emit(UiState.CostumeFetched(it))
            }
        }
    }
}
