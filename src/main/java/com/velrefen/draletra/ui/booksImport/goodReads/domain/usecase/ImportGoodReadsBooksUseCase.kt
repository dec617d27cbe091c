package com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase

import com.velrefen.draletra.repositories.bookSearch.BookSearchRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher is a constructor parameter, so whoever builds this chooses the thread.
 */
class ImportGoodReadsBooksUseCase(
    private val bookSearchRepository: BookSearchRepository,
    private val dispatcher: CoroutineDispatcher
)
