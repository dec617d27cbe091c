/*
 * Saves a reading session to its book while holding the presenter's mutex, then updates the
 * presenter's session list and view and announces the change. The book id comes from the given
 * book or, failing that, from the session. When shouldAdd is set, the session leaves the list, the
 * view hears it was added, and emptying the list triggers a diamond reward. Otherwise the list is
 * reloaded from the book. Any failure except cancellation prints its trace and shows a generic
 * error.
 */
package com.velrefen.draletra.ui.session

import com.twodoor.draletra.R
import com.velrefen.draletra.events.RefreshBookDetail
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException
import org.greenrobot.eventbus.EventBus

class BookSessionCoroutine(
    private val listPresenter: SessionListPresenter,
    private val book: BookModel?,
    private val session: ReadingSessionModel,
    private val shouldAdd: Boolean
) {

    suspend fun execute() {
        // Any other coroutine that locks the same presenter mutex waits, so the session list is
        // never changed by two of them at once.
        listPresenter.mutex.withLock {
            try {
                val bookId = book?.localId ?: session.bookId
                // An unknown id makes checkNotNull throw, which the catch below turns into the
                // generic error before anything is saved.
                var bookModel = checkNotNull(listPresenter.bookRepository.findBookByLocalId(bookId))
                listPresenter.bookRepository.saveReadingSession(bookModel, session)
                if (shouldAdd) {
                    // Drop the session from the presenter's list
                    listPresenter.sessions.removeAll { it.localId == session.localId }
                    listPresenter.view?.onSessionAdded(session)
                    // The reward is shown only when this removal empties the list, e.g. a list
                    // holding just this session.
                    if (listPresenter.sessions.isEmpty()) {
                        listPresenter.view?.showDiamondReward(listPresenter.awardDiamondsAction.execute())
                    }
                } else {
                    listPresenter.refreshSessions(bookModel)
                }
                EventBus.getDefault().post(RefreshBookDetail(bookModel.localId))
                listPresenter.bookRepository.notifyBookUpdated(bookModel)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                listPresenter.view?.showError(R.string.generic_error_message)
            }
        }
    }
}
