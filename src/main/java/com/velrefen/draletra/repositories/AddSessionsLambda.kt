package com.velrefen.draletra.repositories

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import io.realm.Realm
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * The add-sessions call as SaveSessionTaskLambda makes it; syncRemote is addSessions' notifyUpdate.
 */
internal class AddSessionsLambda(
    private val sessions: List<ReadingSessionModel>,
    private val bookRepository: BookRepository,
    private val book: BookModel,
    private val syncRemote: Boolean,
) {
    suspend fun invoke(): BookRepository.AddSessionsResult = addSessions(sessions, bookRepository, book, syncRemote)
}

internal suspend fun addSessions(
    sessions: List<ReadingSessionModel>,
    repository: BookRepository,
    book: BookModel,
    notifyUpdate: Boolean
): BookRepository.AddSessionsResult {
    // An empty batch throws IllegalArgumentException.
    require(sessions.isNotEmpty())
    // Blank ids get a random UUID before the duplicate check, so every session has a key.
    sessions.forEach { session ->
        if (session.localId.isEmpty()) {
            session.localId = UUID.randomUUID().toString()
        }
    }

    val sessionIds = sessions.map { it.localId }
    // Duplicate ids within the batch throw before anything is written.
    require(sessionIds.distinct().size == sessions.size)

    val books = repository.books
    val success = Ref.BooleanRef()
    val addedSessions = mutableListOf<ReadingSessionModel>()

    // The page the book was on before these sessions (its sessions' pages when none is set).
    val pageBefore = book.currentPageNumber()
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction {
            var addedPages = 0
            for (session in sessions) {
                val existing =
                    realm.where(ReadingSessionModel::class.java)
                        .equalTo("localId", session.localId)
                        .findFirst()

                // A session already stored under the same localId is left as it is; a new one joins the book's list.
                if (existing == null) {
                    // Readers find a session's book by its bookId (the calendar's day details, the win-back's last book).
                    session.bookId = book.localId
                    it.insertOrUpdate(session)
                    book.sessionList.add(session)
                    addedSessions.add(session)
                    addedPages += session.numberOfPages
                }
            }
            // The book moves on by the pages added now; when it reaches its total, it is on its last page.
            if (addedPages > 0) {
                book.currentPage = book.totalPages?.let { minOf(it, pageBefore + addedPages) } ?: (pageBefore + addedPages)
            }

            it.insertOrUpdate(book)

            // This is set only as the last step of the transaction body.
            success.element = true
        }
    }

    if (!success.element) {
        return BookRepository.AddSessionsResult(wasAdded = false, isFirstReadingSession = false)
    }

    repository.readingSessions.addAll(addedSessions)
    // The cached book is replaced only if it is already in the list. It is never appended.
    val index = books.indexOfFirst { it.localId == book.localId }
    if (index >= 0) {
        books[index] = book
    }

    var settingsResetApplied = false
    val dataStoreManager = repository.dataStoreManager
    // When the first-session flag (deleteNoteList, which throws until the flag is written) is not
    // set, defaults are restored and the caller is told through settingsResetApplied.
    if (!runCatching { dataStoreManager.deleteNoteList() }.getOrDefault(false)) {
        settingsResetApplied = true
        dataStoreManager.resetDefaults()
    }

    if (notifyUpdate) {
        repository.notifyBookUpdated(book)
    } else {
        repository.refreshAction()
    }

    return BookRepository.AddSessionsResult(wasAdded = true, isFirstReadingSession = settingsResetApplied)
}
