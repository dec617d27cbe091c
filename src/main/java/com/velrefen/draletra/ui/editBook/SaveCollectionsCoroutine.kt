package com.velrefen.draletra.ui.editBook

import com.velrefen.draletra.models.CollectionModel
import kotlinx.coroutines.CoroutineScope

/**
 * Puts the collections picked in the edit dialog on the edited book and shows their names
 * (SelectedCollectionsSaved). Written from its caller, EditBookClickHandler.
 */
class SaveCollectionsCoroutine(
    private val viewModel: EditBookViewModel,
    private val collections: List<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val names = viewModel.joinCollectionNames(collections.filterIsInstance<CollectionModel>())
        viewModel._uiEvents.emit(EditBookViewModel.UiState.SelectedCollectionsSaved(names))
    }
}
