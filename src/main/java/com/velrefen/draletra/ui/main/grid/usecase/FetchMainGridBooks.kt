package com.velrefen.draletra.ui.main.grid.usecase

import com.velrefen.draletra.ui.main.carousel.usecase.BookSorterUseCase
import com.velrefen.draletra.ui.myBooks.usecase.FetchAccessibleBooksUseCase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher is injected, so tests can substitute their own.
 */
class FetchMainGridBooks(
    private val bookSorter: BookSorterUseCase,
    private val fetchAccessibleBooks: FetchAccessibleBooksUseCase,
    val dispatcher: CoroutineDispatcher
) {
}
