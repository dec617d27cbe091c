package com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase

import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepository

/**
 * Starts the Goodreads sign-in: the authorization URL and the request token.
 */
class GoodReadsLoginUseCase(
    private val goodReadsRepository: GoodReadsRepository
) {
    suspend operator fun invoke() = goodReadsRepository.requestAuthorization()
}
