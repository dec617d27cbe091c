/*
 * Saves a list of reading sessions against the stored copy of a book, or against the given model
 * when none is stored under its local id. The book is copied with its own session list, and the
 * completion event is worked out before the sessions are written on the repository's IO
 * dispatcher. When the write adds them, it optionally posts completed achievements, creates
 * collections, calls scheduleAll and posts RefreshBookDetail, in that order. When nothing is
 * added, none of those side effects run and the result carries the source book with a null event.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.events.RefreshBookDetail
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.AddSessionsLambda
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.main.carousel.models.BookUserEventCompleted
import io.realm.RealmList
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import app.priverix.CompletedAchievementsAction

class SaveSessionTaskLambda(
    private val saveSessionUseCase: SaveSessionUseCase,
    private val collectionNames: CollectionData.Names,
    private val bookModel: BookModel,
    private val sessions: List<ReadingSessionModel>,
    private val syncRemote: Boolean,
    private val fetchAchievements: Boolean,
) {

    suspend operator fun invoke(): SaveSessionUseCase.Result {
        val existingBook: BookModel? = saveSessionUseCase.bookRepository
            .findBookByLocalId(bookModel.localId)
        // A stored book is preferred, so the event and the save use its current state instead of
        // the caller's model.
        val sourceBook: BookModel = existingBook ?: bookModel

        val book: BookModel = sourceBook.copy(
            sourceBook
        ).apply {
            // The copy gets a new RealmList holding the same session elements, so it does not
            // share a list object with sourceBook.
            val newListRealm = RealmList<ReadingSessionModel>()
            newListRealm.addAll(sourceBook.sessionList)
            sessionList = newListRealm
        }

        // Sums the pages of every new session, for example 20 and 30 give 50.
        var totalPages = 0
        sessions.forEach {
            totalPages += it.numberOfPages
        }

        // The book counts as finished when the new sessions reach its last page
        val event: BookUserEventCompleted = if (!book.isAudioBook
            && book.currentPageNumber() + totalPages == (book.totalPages ?: 0)
        ) {
            BookUserEventCompleted.FinishBook
        } else {
            BookUserEventCompleted.ShowInterstitial
        }

        val result: BookRepository.AddSessionsResult = withContext(saveSessionUseCase.bookRepository.ioDispatcher) {
            AddSessionsLambda(
                sessions = sessions,
                bookRepository = saveSessionUseCase.bookRepository,
                book = book,
                syncRemote = syncRemote
            ).invoke()
        }

        // Returns sourceBook, not the copy, and skips every later step.
        if (!result.wasAdded) {
            return SaveSessionUseCase.Result(
                book = sourceBook,
                wasAdded = false,
                event = null
            )
        } else {
            if (fetchAchievements) {
                // syncFirst is true only when the repository reports this as the first reading
                // session, and the achievement action posts its own event.
                withContext(saveSessionUseCase.fetchReadingSessionCompletedAchievements.coroutineDispatcher) {
                    CompletedAchievementsAction(
                        syncFirst = result.isFirstReadingSession,
                        achievements = saveSessionUseCase.fetchReadingSessionCompletedAchievements,
                        includeLater = false,
                        includeMonthly = false,
                        postEvent = true,
                    ).invoke()
                }
            }
            // Collections, scheduling and the refresh event run only after a successful add, so
            // the detail screen reloads state that already holds the sessions.
            saveSessionUseCase.addBookToCollection.createCollections(
                listOf(book),
                collectionNames,
            )
            saveSessionUseCase.scheduleGaldeFen.scheduleAll()
            EventBus.getDefault().post(RefreshBookDetail(book.localId))
            return SaveSessionUseCase.Result(
                book = book,
                wasAdded = true,
                event = event
            )
        }
    }
}
