/*
 * Turns the all-books entry off or back on. It rebuilds every collection with its list position as
 * orderInList and with the new flag. It then removes or restores the all-books entry before
 * posting the sorted result.
 */
package app.collection.tasks

import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.viewModel.CollectionListViewModel

class CollectionReorderCoroutine(
    private val viewModel: CollectionListViewModel,
    private val collections: ArrayList<CollectionData.Collection>,
) {
    operator fun invoke() {
        // The flag is flipped first because each rebuilt item below takes the new value.
        viewModel.hasAllBooks = !viewModel.hasAllBooks
        val reordered = collections.mapIndexedTo(ArrayList()) { index, collection ->
            val updated = collection.model.copy()
            // For example, three collections get orders 0, 1 and 2 before the all-books entry is
            // removed or added.
            updated.orderInList = index
            CollectionData.Collection(
                updated,
                collection.books,
                collection.bookCount,
                collection.isRemovable,
                viewModel.hasAllBooks,
                false,
            )
        }
        if (viewModel.hasAllBooks) {
            reordered.removeAll(CollectionAllBooksFilter(viewModel, 1))
        } else {
            // Restoring relies on viewModel.collections being non-empty and its first entry being
            // the all-books collection.
            reordered.add(0, viewModel.collections[0])
        }
        viewModel.postSortedCollections(reordered)
    }
}
