/*
 * Sorts books on Dispatchers.IO by handing a copy of the list, the filter, the collection and the
 * sorted book to SortBooksAction, together with this use case itself. Because the repository,
 * mutex and sortByCachedKey are public, SortBooksAction can reach them through the instance it
 * receives.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import app.ixdarix.SortBooksAction
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class BookSorterUseCase(
    val repository: BookRepository,
) {

    /**
     * Public so that code holding this instance, such as SortBooksAction, can share the one lock.
     */
    val mutex: Mutex = Mutex()

    suspend operator fun invoke(
        books: List<BookModel>,
        filter: FilterModel,
        collection: String,
        sortedBook: BookModel?,
    ): List<BookModel> = withContext(Dispatchers.IO) {
        // toMutableList hands SortBooksAction its own list, so any reordering it does leaves the
        // caller's list as it was.
        SortBooksAction(
            this@BookSorterUseCase,
            filter,
            books.toMutableList(),
            collection,
            sortedBook,
        ).run()
    }

    // Computes each key once; books without a key go last. Returns a new list.
    fun sortByCachedKey(
        books: List<BookModel>,
        descending: Boolean,
        selector: (BookModel) -> Comparable<*>?,
    ): List<BookModel> {
        // Example: keys 3, null, 1 sort ascending to 1, 3, null and descending to 3, 1, null,
        // because the null test ranks false before true; the sort is stable, so books with equal
        // keys keep their input order.
        val sortedList = books.map { it to selector(it) }
            .sortedWith(
                compareBy<Pair<BookModel, Comparable<*>?>> { it.second == null }
                    .let { comparator ->
                        if (descending) {
                            comparator.thenByDescending { it.second }
                        } else {
                            comparator.thenBy { it.second }
                        }
                    }
            )
            .map { it.first }
        return sortedList
    }
}
