/*
 * Turns each UiState from the view model's flow into fragment calls: showing definition lists,
 * error messages, the costume icon or the loading indicator.
 */
package com.velrefen.draletra.ui.bookDetails.definitionList

import com.twodoor.draletra.R
import com.velrefen.draletra.loadCostumeImage
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(private val fragment: DefinitionListFragment) : FlowCollector<UiState> {
    override suspend fun emit(state: UiState) {
        // Runs for every state, so a Loading state hides the indicator and then shows it again,
        // leaving it visible.
        fragment.hideLoading()
        when (state) {
            is UiState.BookDefinitionsFetched -> fragment.showDefinitions(state.definitions)
            UiState.BookDefinitionsFetchError -> fragment.showMessageRes(R.string.error_fetching_book_definition)
            is UiState.DefinitionsFetched -> fragment.showDefinitions(state.definitions.map { it.toDefDisplayModel() })
            UiState.DeleteError -> fragment.showMessageRes(R.string.delete_definition_error)
            UiState.EditError -> fragment.showMessageRes(R.string.error_edit_definition)
            is UiState.CostumeFetched -> fragment.binding.blueDudeIcon.loadCostumeImage(state.costume)
            UiState.Loading -> fragment.showLoading()
            UiState.SaveError -> fragment.showMessageRes(R.string.save_definition_error)
        }
    }
}
