package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Deletes a book (with its sessions) from storage, as the details screen's delete does.
 */
class DeleteBookUseCase(
    private val repository: BookRepository,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend fun execute(book: BookModel) = withContext(dispatcher) { repository.removeBooks(listOfNotNull(book.localId)) }
}
