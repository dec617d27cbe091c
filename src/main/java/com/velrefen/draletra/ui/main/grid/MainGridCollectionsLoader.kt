/*
 * Rebuilds the collection rows of the main grid from freshly fetched collections, but only while
 * the view model already shows fetched items. It also refreshes the view model's filterCollections
 * list and then posts the edited item list as a new ItemsFetched state.
 */
package com.velrefen.draletra.ui.main.grid

import com.velrefen.draletra.ui.main.grid.models.MainGridCollection
import com.velrefen.draletra.ui.main.grid.models.MainGridCollectionFilter
import com.velrefen.draletra.ui.main.grid.models.MainGridCollectionsHeader
import com.velrefen.draletra.ui.main.grid.models.MainGridLastReadBook
import com.velrefen.draletra.ui.main.grid.models.MainGridYearlyWrapUp

class MainGridCollectionsLoader(
    private val viewModel: MainGridViewModel,
) {

    suspend fun load() {
        val mutableList = viewModel.filterCollections
        // Any other state, such as loading or the empty state, leaves both the list and
        // filterCollections untouched.
        if (viewModel.mutableState.value !is MainGridViewModel.MainGridState.ItemsFetched) {
            return
        }
        viewModel.apply {
            val collections = fetchMainGridCollections(selectedCollection)
            val currentList = getItems()
            val filterItem =
                collections.firstOrNull { it is MainGridCollectionFilter } as? MainGridCollectionFilter
            val remoteCollections = filterItem?.allCollections
            // A first row asking for the empty state wins: it returns before filterCollections is
            // cleared or the list is edited.
            if ((currentList[0] as? MainGridLastReadBook)?.showEmptyState == true) {
                postEmptyState()
                return
            }
            mutableList.clear()
            mutableList.addAll(remoteCollections ?: emptyList())
            // Remove existing collection items
            currentList.removeAll { it is MainGridCollection || it is MainGridCollectionFilter || it is MainGridCollectionsHeader }
            val yearlyReviewItem = currentList.firstOrNull { it is MainGridYearlyWrapUp }
            // Index 2 keeps the collections after a wrap-up row, for example [last read, wrap-up,
            // books] becomes [last read, wrap-up, collections…, books]; without one they go right
            // after row 0.
            currentList.addAll(if (yearlyReviewItem != null) 2 else 1, collections)
            mutableState.postValue(MainGridViewModel.MainGridState.ItemsFetched(currentList))
        }
    }
}
