/*
 * Emits the active costume from the store repository as a CostumeFetched state; when there is
 * none, nothing is emitted.
 */
package com.velrefen.draletra.ui.bookDetails.thoughtList

import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListViewModel.UiState

class FetchCostumeAction(private val viewModel: ThoughtListViewModel) {

	suspend fun invoke() {
		val costumeModel = viewModel.storeRepository.getActiveCostume()
		if (costumeModel != null) {
			viewModel.uiStateFlow.emit(UiState.CostumeFetched(costumeModel))
		}
	}
}
