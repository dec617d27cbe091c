/*
 * Adds books to collections within a free-tier book limit and reports which ones fit. Premium
 * users keep every book, and others keep only as many as the remaining room allows. The result
 * holds whether all fit, the accepted books, and the rejected books deduplicated by local ID.
 */
package books.collection

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.usecase.SaveBooksUseCase
import com.velrefen.draletra.ui.bookDetails.models.CollectionData

    fun interface SaveBooksLimitCoroutine {
        suspend fun run(): Triple<Boolean, List<BookModel>, List<BookModel>>

        class Impl(
            private val books: List<BookModel>,
            private val useCase: SaveBooksUseCase,
            private val names: CollectionData.Names,
        ) : SaveBooksLimitCoroutine {
            override suspend fun run(): Triple<Boolean, List<BookModel>, List<BookModel>> {
                val hasPremium = useCase.subscriptionManager.isPro()
                val limitResult = if (hasPremium) {
                    books
                } else {
                    val checkLimit = useCase.hasBooksLimitUseCase.checkBooksLimit()
                    val limit = if (checkLimit.hasBooksLimit) {
                        checkLimit.maxBooks
                    } else {
                        // Having no limit is treated as a cap of 9999 stored books.
                        9999
                    }
                    val remainingBooks = limit - (useCase.bookRepository.books).toList().size
                    // For example, maxBooks 10 with 8 stored leaves room for 2, so 5 incoming
                    // books give 2 accepted and 3 rejected. With 12 stored the room is -2, which
                    // is clamped to 0, so nothing is accepted.
                    val remaining = if (remainingBooks < 0) {
                        0
                    } else {
                        remainingBooks
                    }
                    books.take(remaining)
                }
                val allBooksHaveBeenAdded = books.size <= limitResult.size
                if (limitResult.isNotEmpty()) {
                    useCase.addBookToCollectionUseCase.createCollections(limitResult, names)
                }
                // minus drops every element equal to an accepted book, so duplicates of accepted
                // books are not reported as rejected.
                return Triple(allBooksHaveBeenAdded, limitResult, books.minus(limitResult).distinctBy { it.localId })
            }
        }
    }
