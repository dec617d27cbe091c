package com.velrefen.draletra.ui.addBook.multiple.usecase

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Saves the added books: all of them for a subscriber or when no limit applies, otherwise only as
 * many as the free books limit leaves room for. Returns (no book left unsaved, saved books, books
 * not saved); the first is always true for a subscriber.
 */
class SaveBooksUseCase(
    internal val hasBooksLimitUseCase: HasBooksLimitUseCase,
    internal val addBookToCollectionUseCase: AddBookToCollectionUseCase,
    internal val bookRepository: BookRepository,
    internal val dispatcher: CoroutineDispatcher,
    internal val subscriptionManager: SubscriptionManager,
    internal val coroutineScope: CoroutineScope,
) {
    suspend operator fun invoke(
        books: List<BookModel>,
        names: CollectionData.Names? = null,
    ): Triple<Boolean, List<BookModel>, List<BookModel>> = withContext(dispatcher) {
        val isPro = subscriptionManager.isPro()
        val limit = hasBooksLimitUseCase.checkBooksLimit()
        val room = if (isPro || !limit.hasBooksLimit) books.size
        else (limit.maxBooks - bookRepository.books.size).coerceAtLeast(0)
        val saved = books.take(room)
        bookRepository.saveBooks(saved)
        Triple(room >= books.size, saved, books.drop(room))
    }
}
