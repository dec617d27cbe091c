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
        // The picked collections are an edit: "Edit book" turns on (the first commit's onCollectionsSaved),
        // told before the names so its tryEmit finds the events' buffer free.
        viewModel.updateButtonState()
        viewModel._uiEvents.emit(EditBookViewModel.UiState.SelectedCollectionsSaved(names))
    }
}
