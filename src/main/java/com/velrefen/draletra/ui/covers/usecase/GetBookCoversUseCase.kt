package com.velrefen.draletra.ui.covers.usecase

import com.velrefen.draletra.repositories.bookSearch.BookSearchRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetBookCoversUseCase(
    private val bookSearchRepository: BookSearchRepository,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * The repository search runs on the injected dispatcher, so callers may invoke this from the
     * main thread.
     */
    suspend fun searchCovers(query: String): List<*> = withContext(ioDispatcher) {
        bookSearchRepository.fetchBookById(query)
    }
}
