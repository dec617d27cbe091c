package com.velrefen.draletra.ui.myBooks.bookList

import com.velrefen.draletra.models.book.BookModel
import kotlinx.coroutines.withContext

class ClearSearchCoroutine(
    private val viewModel: BookListViewModel,
    private val books: List<BookModel>,
) {
    suspend operator fun invoke() {
        withContext(viewModel.dispatcher) {
            // The repository's deleteBooks stores the books it is given (its other callers save through it).
            viewModel.repository.removeBooks(books.mapNotNull { it.localId })
        }
        viewModel.searchQuery = ""
        // loadBooks only launches the reload, so BooksDeleted can reach collectors before the new
        // list arrives.
        viewModel.loadBooks()
        viewModel.events.emit(BookListViewModel.UiEvent.BooksDeleted)
    }
}
