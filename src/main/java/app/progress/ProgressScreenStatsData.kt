package app.progress

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel

/**
 * Filtered books and reading sessions used to build the progress screen stats.
 */
public data class ProgressScreenStatsData(
    val fullyFilteredBooks: ArrayList<BookModel>,
    val fullyFilteredPreviousBooks: ArrayList<BookModel>,
    val collectionFilteredBooks: ArrayList<BookModel>,
    val readingSessions: List<ReadingSessionModel>,
    val previousReadingSessions: List<ReadingSessionModel>,
    val allReadingSessions: ArrayList<ReadingSessionModel>,
)
