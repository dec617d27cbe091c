/*
 * Saves imported books and then stores their Kindle annotations per book. The books are saved
 * first by one of two use cases, the annotation list is trimmed to those books, and each book's
 * group is saved. No exception is caught, so a failure leaves Loading as the last posted state.
 */
package goodreads.importcoroutines

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.AddedBooksFragmentViewModel.SaveBooksState
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.ImportedBooksViewModel
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookAnnotations

internal suspend fun ImportedBooksViewModel.saveAndGroupAnnotationsCoroutine(
    books: List<BookModel>,
    isGoodreads: Boolean,
    collection: CollectionData.Names,
    annotations: MutableList<KindleLibraryBookAnnotations>,
) {
    mutableResult.postValue(SaveBooksState.Loading)
    val localIds = books.map { it.localId }

    if (isGoodreads) {
        // Goodreads imports go through their own save use case; other imports only create
        // collections for the books.
        saveGoodreadsBooksUseCase(books, collection)
    } else {
        addBookToCollectionUseCase.createCollections(books, collection)
    }

    // This mutates the caller's list. With localIds [a, b] and annotation ids a, c, a, only the
    // two "a" entries remain.
    annotations.removeAll { !localIds.contains(it.bookId) } // Keep only annotations of the saved books
    // Grouping makes one save call per book: the example above gives a single call for "a" holding
    // two annotations.
    annotations.groupBy { it.bookId }.forEach { (bookId, annotations) ->
        if (!bookId.isNullOrBlank()) {
            kindleSaveAnnotationsUseCase(annotations, bookId)
        }
    }

    mutableResult.postValue(SaveBooksState.Success(books))
}
