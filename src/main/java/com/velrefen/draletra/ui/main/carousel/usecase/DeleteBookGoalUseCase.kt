package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Clears a book's goal date (its goalReminder) and saves the book.
 */
class DeleteBookGoalUseCase(
    val repository: BookRepository,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend fun deleteGoal(book: BookModel) = withContext(dispatcher) {
        book.goalReminder = null
        repository.saveBooks(listOf(book))
    }
}
