package com.velrefen.draletra.ui.myBooks.usecase

import app.coroutines.SuspendTaskLambda
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** The books the user may open: all of them, or the first ones up to the free limit (task 14). */
class FetchAccessibleBooksUseCase(
    val booksRepository: BookRepository,
    val hasBooksLimitUseCase: HasBooksLimitUseCase,
    val dispatcher: CoroutineDispatcher,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): List<BookModel> =
        withContext(dispatcher) { SuspendTaskLambda(14, this@FetchAccessibleBooksUseCase).invoke(this) as List<BookModel> }
}
