package com.velrefen.draletra.ui.session.usecase

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import kotlinx.coroutines.CoroutineDispatcher

class CalculateSessionPageRangeUseCase(
    val dispatcher: CoroutineDispatcher
) {
    /**
     * Valid carries end minus start; each Invalid case reports one failed check, with the limit
     * where one applies.
     */
    sealed interface Outcome {
        data class Valid(val pagesDelta: Int) : Outcome

        sealed interface Invalid : Outcome {
            data object MissingValues : Invalid
            data class StartOutOfRange(val max: Int) : Invalid
            data class EndOutOfRange(val max: Int) : Invalid
            data object EndNotAfterStart : Invalid
        }
    }

    /** A session's first and last page: [oldVersion] before it, [newVersion] after it. */
    data class PageRange(val oldVersion: Int, val newVersion: Int)

    /**
     * For each session, the pages of the book's earlier sessions give where it starts; its own
     * pages give where it ends.
     */
    operator fun invoke(books: List<BookModel>, sessions: List<ReadingSessionModel>): List<PageRange> =
        sessions.map { session ->
            val book = books.firstOrNull { it.sessionList.contains(session) } ?: books.firstOrNull()
            val before = book?.sessionList
                ?.filter { (it.startDate ?: 0L) < (session.startDate ?: 0L) }
                ?.sumOf { it.numberOfPages } ?: 0
            PageRange(before, before + session.numberOfPages)
        }

}
