/*
 * Runs a book search on the injected dispatcher, handing the query straight to
 * BookSearchRepository and returning its list; withContext suspends the caller until the
 * repository returns and rethrows whatever it throws.
 */
package com.velrefen.draletra.ui.addBook.multiple.usecase

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.bookSearch.BookSearchRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SearchBookUseCase(
    private val repository: BookSearchRepository,
    internal val dispatcher: CoroutineDispatcher
) {
    /** Throws NoSuchElementException("EMPTY_BOOK_LIST") when no provider finds a book. */
    suspend operator fun invoke(query: String): List<BookModel> = withContext(dispatcher) { repository.searchBooks(query) }

    companion object
}
