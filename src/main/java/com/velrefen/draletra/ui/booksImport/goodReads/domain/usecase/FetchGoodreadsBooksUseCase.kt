package com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase

import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepository

/**
 * Fetches the books on the signed-in user's Goodreads shelves.
 */
class FetchGoodreadsBooksUseCase(
    private val goodReadsRepository: GoodReadsRepository
) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") params: Unit) = goodReadsRepository.fetchBooks()
}
