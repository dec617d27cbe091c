/*
 * On the dispatcher, runs readBookAgain for a book and saves the book it returns through the
 * repository reached via addBookToCollection.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import app.ixdarix.readBookAgain
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Holds an AddBookToCollectionUseCase and a CoroutineDispatcher; execute runs readBookAgain on it and stores its copy.
 */
class ReadBookAgainUseCase(
    val addBookToCollection: AddBookToCollectionUseCase,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * The save runs inside withContext before execute returns, and the result is the book
     * readBookAgain produced, not the one passed in.
     */
    suspend fun execute(book: BookModel, names: CollectionData.Names) =
        withContext(dispatcher) { readBookAgain(book, this@ReadBookAgainUseCase, names).also { addBookToCollection.bookRepository.saveBook(it) } }
}
