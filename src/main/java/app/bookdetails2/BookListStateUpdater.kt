/*
 * Fetches the accessible books, sorts them with the view model's filter, search text and selected
 * book, then publishes one list state, falling back to an empty state when nothing remains.
 */
package app.bookdetails2

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.main.carousel.models.BookListState
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookListViewModel

suspend fun BookListStateUpdater(vm: BookListViewModel) {
    val books: List<BookModel> = vm.fetchAccessibleBooksUseCase()

    val newState: BookListState = when {
        books.isNotEmpty() -> {
            // Reached only when books exist; filterModel must be non-null then, or this throws.
            val sortedBooks: List<BookModel> = vm.sorterUseCase(
                books,
                vm.filterModel!!,
                vm.searchText,
                vm.selectedBook
            )
            if (sortedBooks.isNotEmpty()) {
                BookListState.Books(sortedBooks, false)
            } else {
                // An empty result counts as EmptyCollection only when searchText differs from
                // sortKey.
                if (vm.searchText != vm.sortKey) {
                    BookListState.EmptyCollection
                } else {
                    BookListState.Empty
                }
            }
        }

        else -> {
            BookListState.Empty
        }
    }
    vm.publishState(newState)
}
