/*
 * Looks up one book by ISBN on the injected dispatcher, passing the string unchanged to
 * BookSearchRepository.fetchBookDetails; any exception from the repository reaches the caller
 * through withContext.
 */
package com.velrefen.draletra.ui.addBook.multiple.usecase

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.bookSearch.BookSearchRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SearchISBNUseCase(
    private val repository: BookSearchRepository,
    internal val dispatcher: CoroutineDispatcher
) {
    /** Throws NoSuchElementException("EMPTY_BOOK_LIST") when no provider knows the ISBN. */
    suspend operator fun invoke(isbn: String): BookModel = withContext(dispatcher) { repository.fetchBookDetails(isbn) }
}
