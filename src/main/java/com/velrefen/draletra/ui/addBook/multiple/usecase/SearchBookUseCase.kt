package com.velrefen.draletra.ui.addBook.multiple.usecase

import com.velrefen.draletra.repositories.bookSearch.BookSearchRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The repository and the dispatcher are both injected rather than created here.
 */
class SearchBookUseCase(
    private val repository: BookSearchRepository,
    private val dispatcher: CoroutineDispatcher
) {
    companion object
}
