/*
 * Emits the active costume as CostumeFetched; when there is none nothing is emitted, and
 * exceptions are not caught here.
 */
package com.velrefen.draletra.ui.bookDetails.quoteList

import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListViewModel.UiState

class FetchCostumeAction(
    private val viewModel: QuoteListViewModel
) {

    suspend operator fun invoke() {
        val costume = viewModel.storeRepository.getActiveCostume()
        if (costume != null) {
            viewModel.uiFlow.emit(UiState.CostumeFetched(costume))
        }
    }

}
