/*
 * Gathers every definition from all cached books into one flat list and emits it as
 * DefinitionsFetched.
 */
package com.velrefen.draletra.ui.bookDetails.definitionList

import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListViewModel.UiState

class FetchDefinitionsJob(private val viewModel: DefinitionListViewModel) {
    suspend fun run() {
        // Copies the books first, then skips books whose definitionList is null. The order follows
        // the books and is not sorted.
        val definitions = viewModel.holder.repository.books.toList()
            .asSequence()
            .mapNotNull { it.definitionList }
            .flatMap { list -> list.map { it.toDefDisplayModel() } }
            .toList()

        viewModel.uiStateFlow.emit(UiState.DefinitionsFetched(definitions))
    }
}
