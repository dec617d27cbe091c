package com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Saves the books picked from a Goodreads import (written from its callers). The write runs in
 * the application scope, so leaving the screen does not cut it short; invoke waits for it.
 */
class SaveGoodreadsBooksUseCase(
    private val bookRepository: BookRepository,
    private val addBookToCollectionUseCase: AddBookToCollectionUseCase,
    private val goodReadsRepository: GoodReadsRepository,
    private val applicationScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(books: List<BookModel>, collection: CollectionData.Names) {
        applicationScope.launch(dispatcher) { bookRepository.saveBooks(books) }.join()
    }
}
