/*
 * Fetches collections from the view model's repository and sorts them by name. If the matching
 * localId is found or defaultCollectionId is blank, it marks the default and publishes Collections
 * to selectedCollectionState. Otherwise it publishes ForceRefresh.
 */
package app.bookdetails2

import com.velrefen.draletra.ui.main.carousel.models.MainScreenCollectionsState
import com.velrefen.draletra.ui.main.carousel.viewmodel.CollectionsViewModel

class CollectionsLoader(private val viewModel: CollectionsViewModel, private val defaultCollectionId: String) {
    suspend fun load() {
        val collections = viewModel.collectionRepository.fetchCollections()
        // sortedBy is stable, so collections with equal names keep the order the repository
        // returned.
        val sortedCollections = collections.sortedBy { it.name }
        // The default collection is not among the fetched ones.
        if (defaultCollectionId.isNotBlank() && sortedCollections.none { it.localId == defaultCollectionId }) {
            viewModel.selectedCollectionState.value =
                MainScreenCollectionsState.ForceRefresh(
                    sortedCollections
                )
            // Returning here leaves every isDefault flag as fetched.
            return
        }

        // Clearing first means at most one collection, the first match below, ends up flagged.
        sortedCollections.forEach { it.isDefault = false }
        sortedCollections.find { it.localId == defaultCollectionId }?.let { it.isDefault = true }

        viewModel.selectedCollectionState.value = MainScreenCollectionsState.Collections(sortedCollections)
    }
}
