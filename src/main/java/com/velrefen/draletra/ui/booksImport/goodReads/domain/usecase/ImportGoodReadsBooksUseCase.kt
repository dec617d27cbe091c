package com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase

import com.velrefen.draletra.repositories.bookSearch.BookSearchRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

/**
 * Uploads a Goodreads CSV export and returns its books; a book without a cover gets one of the
 * filler covers. The dispatcher is a constructor parameter, so whoever builds this chooses the
 * thread.
 */
class ImportGoodReadsBooksUseCase(
    private val bookSearchRepository: BookSearchRepository,
    private val dispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke(file: MultipartBody.Part, fillerCovers: List<Int>) =
        withContext(dispatcher) { bookSearchRepository.uploadBookCover(file, fillerCovers) }
}
