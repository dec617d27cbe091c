package com.velrefen.draletra.ui.addBook.genres.usecase

import app.sync.addGenre
import com.velrefen.draletra.repositories.BookRepository

/**
 * Stores a genre the user typed (Realm BookGenreModel); callers use the public bookRepository for
 * its dispatcher.
 */
class AddBookGenreUseCase(val bookRepository: BookRepository) {
    suspend operator fun invoke(genre: String) = addGenre(genre)
}
