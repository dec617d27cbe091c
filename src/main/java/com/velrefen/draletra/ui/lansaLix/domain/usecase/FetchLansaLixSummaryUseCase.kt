package com.velrefen.draletra.ui.lansaLix.domain.usecase

import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterSummary
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchLansaLixSummaryUseCase(
    private val bookRepository: BookRepository,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * The last "Main" character names the summary, else the last character of any type; no
     * characters give name "", false and count 0.
     */
    suspend fun fetchSummary(bookId: String?) = withContext(ioDispatcher) {
        val characters = bookRepository.fetchLocalData(bookId)
        val name = characters.lastOrNull { it.type == "Main" }?.name ?: characters.lastOrNull()?.name ?: ""
        BookCharacterSummary(name.orEmpty(), characters.any { it.type == "Main" }, characters.size)
    }
}
