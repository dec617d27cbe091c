/*
 * Finishes a reading session using state held by the view model: its book, event stream, data
 * store and session flags. It waits for loading, converts the duration text to milliseconds,
 * settles the session start time and id, decides whether the book is now finished, and stops the
 * reading service. Then it either emits the detailed end-of-session flow and returns, or looks up
 * new achievements, saves the session and emits a plain or ads-first end state. Any failure resets
 * isSessionEnding and emits a save error, except cancellation, which is rethrown.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import android.content.Intent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.durationToMillis
import com.velrefen.draletra.service.ReadingService
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionLambda
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState
import app.priverix.CompletedAchievementsAction
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

internal class ReadingSessionEndLambda(
    private val viewModel: ReadingSessionDialogViewModel,
    private val durationText: String,
    private val pageIncrement: Int,
    private val showDialog: Boolean
) {
    suspend operator fun invoke() {

        val application = viewModel.application
        val _events = viewModel.mutableEvents
        val dataStoreManager = viewModel.dataStoreManager
        try {
            // Book fields are read only after the loading job has completed.
            viewModel.loadingJob.join()

            val readingTime = durationToMillis(durationText)

            val sessionDate = dataStoreManager.loadSortOrder() as Long? ?: System.currentTimeMillis()
            // The fallback id is a name-based UUID of "localId:sessionDate". For example, book 7
            // started at 1000 hashes "7:1000", so the same book and start time always give the
            // same id.
            val sessionId = dataStoreManager.loadFontSize() as String? ?: UUID.nameUUIDFromBytes("${viewModel.book.localId}:$sessionDate".toByteArray()).toString()

            val book = viewModel.book
            // For an audiobook with a known total, current 3,000,000 ms plus 600,000 ms read
            // against a total of 3,500,000 counts as finished, because the sum must be strictly
            // greater. Without a total it never counts as finished.
            val isDalmeFen = if (book != null && book.isAudioBook) {
                book.totalAudioBookTime?.let { total ->
                    val current = book.currentAudioBookTime ?: 0L
                    val newTime = current + readingTime
                    newTime > total
                } ?: false
            } else {
                // For page-based books, page 280 plus 20 read against 300 pages counts as
                // finished, because reaching the last page is enough.
                val currentPage = viewModel.book.currentPageNumber() + pageIncrement
                currentPage >= viewModel.book.totalPages()
            }

            application.stopService(Intent(application, ReadingService::class.java))
            dataStoreManager.loadSettings()

            viewModel.launchSoundsFetch(viewModel)

            val showEndDetailed = viewModel.fetchShowSessionEndDetailed(viewModel)

            // Returning here skips the achievement lookup and the session save below, so those
            // only happen on the non-detailed path.
            if (showEndDetailed) {
                _events.emit(
                    UiState.ShowEndReadingSessionFlow(
                        bookId = viewModel.book.localId!!,
                        // one gem per five minutes of reading, at most 50
                        diamondsEarned =
                            (readingTime / (5 * 60 * 1000)).toInt().coerceAtMost(50).toString(),
                        pagesRead = pageIncrement.toString(),
                        readingTime = readingTime,
                        isFirstSession = viewModel.checkIsFirstSession(viewModel),
                        didPlaySounds = viewModel.isSessionStarted,
                        isDalmeFen = isDalmeFen,
                        sessionId = sessionId,
                        sessionStartTime = sessionDate
                    )
                )
                return
            }

            val useCase = viewModel.fetchReadingSessionCompletedAchievements
            val isSessionStarted = viewModel.isSessionStarted
            val isFirstSession = viewModel.checkIsFirstSession(viewModel)
            // Only the emptiness of this list is used, to choose the end state.
            val newAchievements: List<*> = withContext(useCase.coroutineDispatcher) {
                CompletedAchievementsAction(
                    isFirstSession,
                    useCase,
                    false,
                    isSessionStarted,
                    true
                ).invoke()
            }

            // Ads are shown only to non-pro users who earned no new achievement in this session.
            val endState: UiState =
                if (!viewModel.subscriptionManager.isProUser() && newAchievements.isEmpty())
                    UiState.ShowAdsAndEndReadingSession
                else
                    UiState.EndReadingSession

            val saveSessionUseCase = viewModel.saveSessionUseCase
            val readingSessionBook = viewModel.book
            // The collection names are resolved from string resources here and handed to the save
            // step.
            val currentlyReading = application.getString(R.string.collecton_reading)
            val finished = application.getString(R.string.collection_finished)
            val toRead = application.getString(R.string.to_read)
            val wantToRead = application.getString(R.string.want_to_read)
            val dnf = application.getString(R.string.do_not_finish)

            val names = CollectionData.Names(
                currentlyReading,
                finished,
                toRead,
                wantToRead,
                dnf
            )

            // The save must finish before the end state is emitted, so the UI closes only after
            // the session is stored.
            withContext(saveSessionUseCase.dispatcher) {
                SaveSessionLambda(
                    saveSessionUseCase,
                    names,
                    readingSessionBook,
                    showDialog,
                    sessionId,
                    readingTime,
                    pageIncrement,
                    sessionDate
                ).invoke()
            }

            _events.emit(
                endState
            )
        } catch (e: Exception) {
            // The flag is cleared before cancellation is rethrown, so a cancelled end can also be
            // started again.
            viewModel.isSessionEnding.set(false)
            // On the JVM, coroutine cancellation uses this same exception type, so cancellation
            // propagates instead of being reported as a save error.
            if (e is CancellationException) {
                throw e
            }
            FirebaseCrashlytics.getInstance().recordException(e)
            _events.emit(UiState.Error(R.string.error_saving_session))
        }
    }
}
