/*
 * Filters the view model's collections by a case-insensitive substring of their names and posts
 * the matches as CollectionsFetched, sorted by orderInList.
 */
package com.velrefen.draletra.ui.collection.viewModel

import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.viewModel.CollectionListViewModel.CollectionsState

class SearchCollectionsCoroutine(viewModel: CollectionListViewModel, query: String) {
    private val viewModel = viewModel
    private val query = query

    fun run() {
        val collectionsClone = ArrayList<CollectionData.Collection>()
        // Working on a snapshot copy keeps the removal below from altering the view model's list.
        collectionsClone.addAll(viewModel.collections)

        if (viewModel.hasAllBooks) {
            collectionsClone.removeAt(0)
        }

        var filteredCollections = collectionsClone.filter {collection ->
            collection.collectionModel.name?.lowercase()?.contains(query.lowercase()) ?: false
        }.sortedBy { it.collectionModel.orderInList }

        viewModel.mutableState.postValue(CollectionsState.CollectionsFetched(filteredCollections))
    }
}
