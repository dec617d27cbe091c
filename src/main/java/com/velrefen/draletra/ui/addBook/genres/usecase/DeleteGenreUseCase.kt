package com.velrefen.draletra.ui.addBook.genres.usecase

import app.sync.DeleteBookJob
import com.velrefen.draletra.repositories.BookRepository

/**
 * Removes a stored genre (DeleteBookJob's transaction deletes the BookGenreModel of that name);
 * callers use the public bookRepository for its dispatcher.
 */
class DeleteGenreUseCase(val bookRepository: BookRepository) {
    suspend operator fun invoke(genre: String) = DeleteBookJob(genre).execute()
}
