package com.velrefen.draletra.ui.lansaLix.domain.usecase

import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher

class FetchLansaLixSummaryUseCase(
    private val bookRepository: BookRepository,
    private val ioDispatcher: CoroutineDispatcher
) {
}
