package com.velrefen.draletra.ui.addBook.genres.usecase

import com.velrefen.draletra.repositories.BookRepository

/**
 * Declared without a body; callers use the public bookRepository directly.
 */
class AddBookGenreUseCase(val bookRepository: BookRepository)
