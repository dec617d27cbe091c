package com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase

import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepository

/**
 * Holds only the Goodreads repository; the constructor is its only member.
 */
class FetchGoodreadsBooksUseCase(
    private val goodReadsRepository: GoodReadsRepository
)
