package com.velrefen.draletra.ui.progress.usecase

import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher

class GetGraphStatsUseCase(private val bookRepository: BookRepository, private val dispatcher: CoroutineDispatcher) {

}
