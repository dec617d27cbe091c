/*
 * Decides whether a collection is the built-in all-books entry, for use as a predicate such as in
 * removeAll, by comparing its name with a string resource.
 */
package app.collection.tasks

import com.twodoor.draletra.R
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.viewModel.CollectionListViewModel

// Matches the built-in "all books" collection by its localized name.
class CollectionAllBooksFilter(
    private val viewModel: CollectionListViewModel,
    private val mode: Int,
) : Function1<CollectionData.Collection, Boolean> {
    /**
     * Compares case-insensitively with the all_books string, read from the view model's
     * Application on every call, so mode has no effect on the result.
     */
    override fun invoke(collection: CollectionData.Collection): Boolean =
        when (mode) {
            else -> collection.collectionModel.name.equals(viewModel.getApplication<android.app.Application>().getString(R.string.all_books), true)
        }
}
