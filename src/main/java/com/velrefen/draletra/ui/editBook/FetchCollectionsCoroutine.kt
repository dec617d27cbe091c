/*
 * Loads every collection and marks as selected those whose localId is listed in the book's
 * collectionsId. It then emits the full list together with the selected names joined by ", ".
 */
package com.velrefen.draletra.ui.editBook

suspend fun fetchCollectionsCoroutine(viewModel: EditBookViewModel) {
    val bookCollectionIds = viewModel.bookModel.collectionsId
    val allCollections = viewModel.loadCollectionList()
    val selectedCollections = allCollections.filter { bookCollectionIds.contains(it.localId) }
    selectedCollections.forEach { it.isSelected = true }
    // Null names are skipped, and a book in no collection gives an empty text.
    val bookCollectionsText = selectedCollections.mapNotNull { it.name }
        .joinToString(", ")

    viewModel._uiEvents.emit(
        EditBookViewModel.UiState.CollectionsFetched(
            allCollections,
            bookCollectionsText))
}
