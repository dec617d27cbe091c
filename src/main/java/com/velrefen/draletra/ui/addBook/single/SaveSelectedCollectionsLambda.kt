/*
 * Joins the chosen collections' names through the view model and emits the result as a
 * SelectedCollectionsSaved event. Nothing is stored here.
 */
package com.velrefen.draletra.ui.addBook.single

import com.velrefen.draletra.models.CollectionModel

class SaveSelectedCollectionsLambda(
    private val viewModel: AddBookViewModel,
    private val collections: List<CollectionModel>
) {
    suspend operator fun invoke() {
        val names = viewModel.joinCollectionNames(collections)
        viewModel.uiEventsFlow.emit(AddBookViewModel.UiState.SelectedCollectionsSaved(names))
    }
}
