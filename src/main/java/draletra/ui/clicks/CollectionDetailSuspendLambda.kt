/*
 * Runs the presenter's suspend work chosen by kind: 0 reloads and filters books, and any other
 * value renames the current collection. In the load branch collectionName holds a collection id,
 * which is stored on the presenter for the rename path to use.
 */
package draletra.ui.clicks

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CollectionDetailSuspendLambda(private val presenter: CollectionDetailPresenter, private val collectionName: String?, private val kind: Int) {

    suspend fun run() {
        when (kind) {
            0 -> {
                presenter.collectionId = collectionName
                val books = presenter.fetchAccessibleBooksUseCase.execute()
                // presenter.books is replaced rather than merged, so after this step it holds
                // exactly the latest fetch.
                presenter.books.clear()
                presenter.books.addAll(books)

                // Keep only the books that belong to the given collection
                val booksForAdapter = if (collectionName != null) {
                    val filtered = ArrayList<BookModel>()
                    for (book in presenter.books) {
                        // Null or blank ids are removed from each book's own list before matching,
                        // which changes the shared book objects too.
                        book.collectionsId.removeAll { it.isNullOrBlank() }
                        if (CollectionDetailPresenter.collectionIdsOf(book.collectionsId).contains(collectionName)) {
                            filtered.add(book)
                        }
                    }
                    filtered
                } else presenter.books

                // A null collectionName keeps every book, and the result is delivered on the main
                // thread.
                withContext(Dispatchers.Main) {
                    presenter.collectionBooksUpdated(booksForAdapter, collectionName)
                }
            }
            else -> {
                val collectionRepository = presenter.collectionRepository
                val collectionId = presenter.collectionId
                val collection = withContext(collectionRepository.dispatcher) {
                    collectionRepository.findCollection(collectionId)
                }
                // If no collection is found, nothing is saved; a null name is stored as an empty
                // string.
                collection?.apply {
                    name = collectionName ?: ""
                    collectionRepository.saveCollection(this)
                }
            }
        }

    }
}
