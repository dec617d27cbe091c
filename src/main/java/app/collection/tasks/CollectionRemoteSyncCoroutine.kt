/*
 * Deletes the selected collections, first from the UI state and then from storage. It removes them
 * from a copy of the list and from the view model's own list. It then posts the remaining list and
 * its selection count. Only after that does it delete each collection through the repository.
 */
package app.collection.tasks

import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.viewModel.CollectionListViewModel
import kotlinx.coroutines.withContext
import app.sync.deleteCollection

class CollectionRemoteSyncCoroutine(
    private val viewModel2: CollectionListViewModel,
    private val collections: ArrayList<CollectionData.Collection>,
) {
    suspend operator fun invoke() {
        val filtered = collections.toMutableList()
        val selected = filtered.filter { it.isSelected }
        // Selected collections whose localId is null are skipped here, so they stay in both lists.
        val deleteUids = selected.mapNotNull { it.model.localId }
        filtered.removeAll { it.model.localId in deleteUids }
        viewModel2.collections.removeAll { it.model.localId in deleteUids }
        viewModel2.postSortedCollections(filtered)
        // Any selected entries left after the removal have a null localId, so this count is
        // usually 0.
        viewModel2.mutableSelectedIndex.postValue(filtered.count { it.isSelected })
        // Deletions run one after another on the repository dispatcher, after the UI has already
        // been updated.
        deleteUids.forEach { uid ->
            val repository = viewModel2.collectionRepository
            withContext(repository.dispatcher) { deleteCollection(repository, uid) }
        }
    }
}
