package com.velrefen.draletra.ui.ratings.usecase

import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher

class DeleteBookRatingUseCase(
    private val bookRepository: BookRepository,
    internal val dispatcher: CoroutineDispatcher
)
