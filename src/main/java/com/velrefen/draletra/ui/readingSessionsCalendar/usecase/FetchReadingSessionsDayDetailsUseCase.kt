/*
 * Builds the day-details row for one book on a given date. The work sits in a companion function
 * that uses neither the repository nor the dispatcher, so it runs without an instance.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.usecase

import com.velrefen.draletra.formatDate
import com.velrefen.draletra.formatDuration
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsViewItem
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsItemViewType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.datetime.LocalDate

class FetchReadingSessionsDayDetailsUseCase(
    val bookRepository: BookRepository,
    val dispatcher: CoroutineDispatcher
) {

    companion object {
        fun fetchDayDetails(
            book: BookModel,
            date: LocalDate
        ): ReadingSessionsDayDetailsViewItem {
            val readingSessionsDayDetailsViewType =
                ReadingSessionsDayDetailsItemViewType.BOOK

            val finishedInThePast = book.finishedInThePast

            // Sums readTime over all of the book's sessions, not only the sessions of that date,
            // and skips nulls before formatDuration turns the total into text.
            val totalTime =
                book
                    .sessionList
                    .filter { it.readTime != null }
                    .sumOf { it.readTime!! }

            // readingSession keeps its null default, so the item carries the book but no single
            // session.
            return ReadingSessionsDayDetailsViewItem(
                readingSessionsDayDetailsViewType,
                finishedInThePast,
                book,
                totalTime = totalTime.formatDuration(),
                date = date.formatDate()
            )
        }
    }
}
