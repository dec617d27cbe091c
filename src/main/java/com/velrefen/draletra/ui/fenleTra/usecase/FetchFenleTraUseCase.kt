package com.velrefen.draletra.ui.fenleTra.usecase

import com.velrefen.draletra.book_spine.data.BookSpineCoroutine
import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate

class FetchFenleTraUseCase(
    val bookRepository: BookRepository,
    val dispatcher: CoroutineDispatcher,
) {
    /**
     * Suspends until the coroutine body finishes on the injected dispatcher and returns its
     * result.
     */
    suspend fun fetchStreak(anchorMonths: List<LocalDate>) =
        withContext(dispatcher, BookSpineCoroutine(anchorMonths, this, null, 6))
}
