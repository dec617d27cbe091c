/*
 * Deletes a reading session in three steps: a ReadingSessionTransaction removes it from the book
 * and the database, the repository's in-memory list drops entries with its localId, and a
 * ReadingSessionParse sync is queued.
 */
package app.sync

import collections.ListUtils
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.parse.ReadingSessionParse
import com.velrefen.draletra.repositories.BookRepository
import io.realm.Realm

class DeleteReadingSessionJob(
    val book: BookModel,
    val session: ReadingSessionModel,
    val repository: BookRepository,
) {
    suspend fun execute() {
        val realm = Realm.getDefaultInstance()
        // This constructor order selects the removal branch.
        realm.executeTransaction(ReadingSessionTransaction(book, session, realm))
        realm.close()
        val sessions = repository.readingSessions
        ListUtils.removeMatching(sessions) { it.localId == session.localId }
        repository.enqueueParseSync(ReadingSessionParse::class.java, session.localId)
    }
}
