/*
 * Saves the collections' models by running ListPersistLambda as the coroutine body on the
 * repository's dispatcher. It passes a fresh ArrayList that holds only the models, taken at call
 * time.
 */
package app.collection.tasks

import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.viewModel.CollectionListViewModel
import kotlinx.coroutines.withContext
import app.sync.ListPersistLambda

class CollectionSaveCoroutine(
    private val viewModel: CollectionListViewModel,
    private val collections: ArrayList<CollectionData.Collection>,
) {
    suspend operator fun invoke() {
        val repository = viewModel.collectionRepository
        withContext(repository.dispatcher, ListPersistLambda(ArrayList(collections.map { it.model })))
    }
}
