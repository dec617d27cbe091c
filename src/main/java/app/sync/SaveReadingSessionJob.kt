/*
 * Saves an edited reading session. It fills in the session's book id, swaps the session into the
 * book and recomputes the book's progress, then writes both in one Realm transaction before
 * updating achievements and announcing the book change.
 */
package app.sync

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.BookRepository
import io.realm.Realm
import kotlinx.coroutines.withContext

suspend fun saveReadingSession(
    book: BookModel,
    readingSession: ReadingSessionModel,
    repository: BookRepository,
): Realm {
    readingSession.run {
        // Keeps an existing bookId and falls back to bookModel's localId only when bookId is null.
        bookId = this.bookId ?: bookModel?.localId
        syncDate = 0
    }
    book.run {
        // The session replaces the entry with the same localId, so the next line's sum uses the
        // edited page count. For example, sessions of 20, 35 and 10 pages give a current page of
        // 65.
        sessionList[sessionList.indexOfFirst { it.localId == readingSession.localId }] = readingSession
        currentPage = sessionList.sumOf { it.numberOfPages }
        syncDate = 0
    }
    val realm = Realm.getDefaultInstance().apply {
        try {
            executeTransaction(
                ReadingSessionTransaction(
                    this,
                    readingSession,
                    book,
                ),
            )
        } finally {
            close()
        }
    }
    val achievementsRepository = repository.achievementsRepository.value
    withContext(achievementsRepository.dispatcher) {
        achievementsRepository.updateAchievements()
    }
    repository.awardStreakAchievements(forceFetch = true)
    repository.notifyBookUpdated(book)
    return realm
}
