/*
 * Applies an edit to a reading session that a book already holds, serialized with other work on
 * the presenter's mutex. It resolves the book, takes the book's own copy of the session and runs
 * SaveReadingSessionLambda on the presenter's dispatcher with the target position and times. With
 * no current book, the presenter's list is patched in place and re-sorted. With a current book,
 * the list is reloaded from that book instead. It then posts RefreshBookDetail and, if asked,
 * tells the view to refresh the book.
 */
package com.velrefen.draletra.ui.session

import com.twodoor.draletra.R
import com.velrefen.draletra.events.RefreshBookDetail
import com.velrefen.draletra.models.book.ReadingSessionModel
import app.sessions.SaveReadingSessionLambda
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import org.greenrobot.eventbus.EventBus

class EditSessionCoroutine(
    private val listPresenter: SessionListPresenter,
    private val newSession: ReadingSessionModel,
    private val shouldNotify: Boolean,
    private val targetPosition: Int,
    private val startTime: Long,
    private val endTime: Long
) {

    suspend fun execute() {
        listPresenter.mutex.withLock {
            try {
                // The id is chosen in this order: the presenter's current book, then the session's
                // bookId, then the id of its bookModel.
                val bookId = listPresenter.currentBook?.localId
                    ?: newSession.bookId ?: newSession.bookModel?.localId
                val bookModel = checkNotNull(listPresenter.bookRepository.findBookByLocalId(bookId))
                // The session used from here on is the book's stored copy with the same localId,
                // not newSession; if none matches, checkNotNull throws and the generic error is
                // shown.
                val session = checkNotNull(
                    bookModel.getSessionList()
                        .find { it.localId == newSession.localId }
                )

                // The mutex is still held while the lambda runs on this dispatcher, so other
                // coroutines that lock it wait for the save to finish.
                withContext(listPresenter.dispatcher) {
                    val lambda = SaveReadingSessionLambda(
                        updatedSession = session,
                        targetPosition = targetPosition,
                        startTime = startTime,
                        endTime = endTime,
                        presenter = listPresenter,
                        sessionBook = bookModel
                    )
                    lambda.execute()
                }
                if (listPresenter.currentBook == null) {
                    val index =
                        listPresenter.sessions.indexOfFirst { it.localId == session.localId }
                    // The index is -1 when the session is not in the list; nothing is replaced
                    // then, but relinking and sorting still run.
                    if (index >= 0) {
                        listPresenter.sessions[index] =
                            listPresenter.replaceSession(bookModel, session)
                    }
                    // Every listed session of this book is pointed at the freshly loaded
                    // bookModel.
                    listPresenter.sessions
                        .filter { it.bookModel?.localId == bookModel.localId }
                        .forEach { it.bookModel = bookModel }
                    // Newest sessions first
                    listPresenter.sessions.sortWith(
                        compareByDescending<ReadingSessionModel> { it.startTime }
                            .thenByDescending { it.endTime }
                    )
                    listPresenter.view?.showSessions(listPresenter.sessions)
                } else {
                    listPresenter.refreshSessions(bookModel)
                }
                EventBus.getDefault().post(RefreshBookDetail(bookModel.localId))
                if (shouldNotify) {
                    listPresenter.view?.refreshBook(bookModel.localId)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it is not shown as an error.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                listPresenter.view?.showError(R.string.generic_error_message)
            }
        }
    }
}
