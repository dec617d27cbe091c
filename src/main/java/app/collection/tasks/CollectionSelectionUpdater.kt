/*
 * Toggles one collection's selection and rebuilds every collection with the view model's current
 * hasAllBooks flag. It then posts the new list and the number of selected items.
 */
package app.collection.tasks

import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.viewModel.CollectionListViewModel

class CollectionSelectionUpdater(
    private val collections: ArrayList<CollectionData.Collection>,
    private val viewModel: CollectionListViewModel,
    private val target: CollectionData.Collection,
) {
    operator fun invoke() {
        // Toggles the selection of the target collection and keeps the others as they are.
        val updated =
            ArrayList<CollectionData.Collection>().apply {
                addAll(collections)
            }.mapTo(ArrayList()) { collection ->
                var selected = collection.isSelected
                // Matching is by localId. If the target's localId is null, every collection with a
                // null localId is toggled.
                if (collection.model.localId == target.model.localId) {
                    selected = !selected
                }
                CollectionData.Collection(
                    collection.model,
                    collection.books,
                    collection.bookCount,
                    collection.isRemovable,
                    viewModel.hasAllBooks,
                    selected,
                )
            }
        viewModel.postSortedCollections(updated)
        // For example, with two collections already selected, toggling an unselected one posts 3.
        viewModel.mutableSelectedIndex.postValue(updated.count { it.isSelected })
    }
}
