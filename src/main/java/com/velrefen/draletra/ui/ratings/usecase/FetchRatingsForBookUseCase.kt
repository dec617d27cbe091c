package com.velrefen.draletra.ui.ratings.usecase

import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher

class FetchRatingsForBookUseCase(
    val bookRepository: BookRepository,
    private val dispatcher: CoroutineDispatcher
)
