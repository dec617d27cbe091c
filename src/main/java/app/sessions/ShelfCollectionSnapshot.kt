/*
 * Derives display data from a possibly null book: its sessions newest first, and a time-to-finish
 * label.
 */
package app.sessions

import com.velrefen.draletra.formatDuration
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel

class ShelfCollectionSnapshot(
    private val book: BookModel?,
) {
    // Attaches the book to each of its sessions and sorts them in descending order.
    fun sortedSessions() = book!!.sessionList.map { bookSession ->
        bookSession.apply {
            // apply mutates the session objects themselves; book!! above throws when book is null.
            isAudioBook = book.isAudioBook
            bookModel = book
        }
    }.sortedWith(
        compareByDescending<ReadingSessionModel> { it.startDate }
            .thenByDescending { it.endDate }
    )

    /**
     * A non-audio book at page 0 gives NOT_ENOUGH_DATA; a null book or null timeToFinish formats
     * 0L.
     */
    fun timeLabel() = when {
        book != null &&
        !book.isAudioBook &&
        book.currentPageNumber() == 0 -> {
            "NOT_ENOUGH_DATA"
        }
        else -> {
            book
                ?.timeToFinish
                ?.formatDuration()
                ?: 0L.formatDuration()
        }
    }
}
