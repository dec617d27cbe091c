package com.velrefen.draletra.ui.addBook.genres.usecase

import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Both dependencies are public vals, and the class adds no behaviour of its own.
 */
class FetchBookGenresUseCase(
    val bookRepository: BookRepository,
    val dispatcher: CoroutineDispatcher
)
