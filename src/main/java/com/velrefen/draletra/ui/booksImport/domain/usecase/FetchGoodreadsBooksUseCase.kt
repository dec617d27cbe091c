/*
 * Exposes one suspend call that forwards to the repository's getToken2 and returns whatever it
 * yields.
 */
package com.velrefen.draletra.ui.booksImport.domain.usecase

import com.velrefen.draletra.ui.booksImport.data.GoodReadsRepository

class FetchGoodreadsBooksUseCase(private val goodReadsRepository: GoodReadsRepository) {
    suspend fun fetchBooks() = goodReadsRepository.getToken2()
}
