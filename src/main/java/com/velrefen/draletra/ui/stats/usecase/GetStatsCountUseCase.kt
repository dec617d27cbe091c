/*
 * Counts the non-deleted definitions, thoughts, sessions and quotes across all books and returns
 * them as a keyed map. One repository fetch feeds four parallel sums on the background dispatcher,
 * and each sum is then awaited into the map.
 */
package com.velrefen.draletra.ui.stats.usecase

import com.velrefen.draletra.environment.DispatchersProvider
import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetStatsCountUseCase(private val bookRepository: BookRepository) {
    companion object {}
    suspend fun getStatsCount(): Map<String, Int> = withContext(DispatchersProvider.backgroundDispatcher) {
        // LinkedHashMap keeps insertion order, so callers iterating the result see quotes, words,
        // thoughts, then sessions.
        val statsHashMap = LinkedHashMap<String, Int>()
        val booksList = bookRepository.getAllBooks()

        val defCountDeferred = async(DispatchersProvider.backgroundDispatcher) {
            // Definitions are reported under "words_count"; with no books every sum is 0.
            booksList.sumOf { book -> book.definitionList.count { !it.isDeleted } }
        }

        val thoughtCountDeferred = async(DispatchersProvider.backgroundDispatcher) {
            booksList.sumOf { book -> book.thoughtList.count { !it.isDeleted } }
        }

        val sessionsCountDeferred = async(DispatchersProvider.backgroundDispatcher) {
            booksList.sumOf { book -> book.sessionList.count { !it.isDeleted } }
        }

        val quotesCountDeferred = async(DispatchersProvider.backgroundDispatcher) {
            booksList.sumOf { book -> book.quoteList.count { !it.isDeleted } }

        }

        // The await order fixes the key order, not the completion order; if any sum throws, the
        // exception propagates out of withContext.
        statsHashMap["quotes_count"] = quotesCountDeferred.await()
        statsHashMap["words_count"] = defCountDeferred.await()
        statsHashMap["thoughts_count"] = thoughtCountDeferred.await()
        statsHashMap["sessions_count"] = sessionsCountDeferred.await()

        statsHashMap
    }
}
