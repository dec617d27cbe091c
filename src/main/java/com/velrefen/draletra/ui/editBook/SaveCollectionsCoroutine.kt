package com.velrefen.draletra.ui.editBook

import com.velrefen.draletra.ui.editBook.EditBookViewModel.UiState

internal suspend fun EditBookViewModel.saveCollections(collections: List<Collection>) {
    val collectionsString = joinCollectionNames(collections)
    // The joined names are emitted before onCollectionsSaved runs.
    uiEvents.emit(UiState.SelectedCollectionsSaved(collectionsString))
    onCollectionsSaved()
}
