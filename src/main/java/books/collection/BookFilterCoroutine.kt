/*
 * Saves only those incoming books whose local ID is not already stored, asking the repository
 * about each book in turn on its IO dispatcher. It then hands the remaining books, with the
 * collection names, to the save use case.
 */
package books.collection

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.usecase.SaveBooksUseCase
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import kotlinx.coroutines.withContext

    fun interface BookFilterCoroutine {
        suspend fun invoke()

        class Impl(
            private val books: List<BookModel>,
            private val saveBooksUseCase: SaveBooksUseCase,
            private val names: CollectionData.Names,
        ) : BookFilterCoroutine {
            override suspend fun invoke() {
                // Keep only books that are not stored yet
                val acceptedBooks = books.filter { book ->
                    val localId = requireNotNull(book.localId) {
                        "Accepted books require a stable local ID"
                    }
                    // A book without localId throws IllegalArgumentException here, and since
                    // filtering finishes before any save, nothing is saved in that case.
                    !withContext(saveBooksUseCase.bookRepository.ioDispatcher) {
                        saveBooksUseCase.bookRepository.findBookByLocalId(localId) != null
                    }
                }
                // An empty input, or one whose books are all stored, never calls the use case.
                if (acceptedBooks.isNotEmpty()) {
                    val l = acceptedBooks.toMutableList()
                    saveBooksUseCase(l, names)
                }
            }
        }
    }
