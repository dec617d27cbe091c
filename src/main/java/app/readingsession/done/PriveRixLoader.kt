/*
 * Prepares the end-of-session dialog. It settles the session's start time, id and optional split
 * choice, and writes them back into the view model's arguments so a later load reuses them. Then
 * it loads the book's initial data. Whether the session is already stored (finishing) comes from
 * the book's session list and drives the estimate, the split prompt and the continue button. The
 * display values go out as one UI state, and a session that is neither stored nor waiting on the
 * split prompt is saved at once through splitSession.
 */
package app.readingsession.done

import com.twodoor.draletra.R
import com.velrefen.draletra.formatDurationHm as formatDuration
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.ReadingPriveRixViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.events.PriveRixEvent
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.models.ReadingPriveRixUiState
import java.util.UUID

class PriveRixLoader(
    private val viewModel: ReadingPriveRixViewModel,
    private val bookId: String,
    private val pagesInput: String?,
    private val readTime: Long,
    private val firstSession: Boolean,
    private val sessionSplit: Boolean,
) {
    suspend fun load() {
        val application = viewModel.application
        val dataManager = viewModel.dataStoreManager

        // A start time in the arguments wins over the stored one, and the current clock is the
        // last resort.
        if (viewModel.arguments!!.containsKey("SESSION_START_ARG")) {
            viewModel.timeRead = viewModel.arguments!!.getLong("SESSION_START_ARG")
        } else {
            viewModel.timeRead = dataManager.loadSortOrder() as Long? ?: System.currentTimeMillis()
        }

        // The stored session id (loadFontSize) comes next, as the stored start time
        // (loadSortOrder) did above. A name-based UUID is the same for the same book and start
        // time, so a reload with no stored id gets the same id.
        viewModel.sessionId = viewModel.arguments!!.getString("SESSION_ID_ARG")
            ?: dataManager.loadFontSize() as String?
                ?: UUID.nameUUIDFromBytes(
                    "$bookId:${viewModel.timeRead}".toByteArray(),
                ).toString()
        // Writing both back means a reload with the same arguments reuses this start time and id.
        viewModel.arguments!!.putLong("SESSION_START_ARG", viewModel.timeRead)
        viewModel.arguments!!.putString("SESSION_ID_ARG", viewModel.sessionId)
        // A null split flag means no split choice has been made yet; both the split prompt here
        // and finish test for it.
        viewModel.splitFlag =
            if (viewModel.arguments!!.containsKey("SESSION_SPLIT_ARG")) {
                viewModel.arguments!!.getBoolean("SESSION_SPLIT_ARG")
            } else {
                null
            }

        val initial = viewModel.fetchSessionInitialData.fetch(bookId, viewModel.timeRead)
        val book =
            initial.bookModel ?: run {
                viewModel.dialogEventState.value = PriveRixEvent.DismissDialog
                return
            }
        viewModel.bookModel = book
        // The session counts as stored when the book already lists a session with this id.
        viewModel.finishing =
            book
                .sessionList
                .any { it.localId == viewModel.sessionId }

        val session = ReadingSessionModel()
        session.numberOfPages = pagesInput!!.toIntOrNull() ?: 0
        session.readTime = readTime
        session.isAudioBook = viewModel.bookModel.isAudioBook
        session.localId = viewModel.sessionId
        session.startDate = viewModel.timeRead

        // The split prompt appears only when the initial data asks for it, the session is not
        // stored yet and no split choice exists.
        val showSplit =
            initial.showSplitSessionDialog && !viewModel.finishing && viewModel.splitFlag == null

        // Integer division drops the remainder, so 150000 ms shows as "2".
        val readTimeInMinutes = (readTime / 60000).toString()
        // If no diamonds argument was passed, "0" is shown.
        val diamonds = viewModel.arguments!!.getString("DIAMONDS_EARNED_ARG", "0")
        // A stored session is already in sessionList, so its pages and time stay out of the
        // estimate and are not counted twice.
        val pagesForEstimate = if (!viewModel.finishing) pagesInput.toIntOrNull() ?: 0 else 0
        val readTimeForEstimate = if (viewModel.finishing) 0L else readTime

        // Time left to finish, estimated from the reading pace (books) or the remaining length (audiobooks)
        val timeToFinish =
            if (!book.isAudioBook) {
                val estimateSession = ReadingSessionModel()
                estimateSession.readTime = readTimeForEstimate
                estimateSession.numberOfPages = pagesForEstimate
                val sessions = book.sessionList + estimateSession
                val pagesLeft = book.pagesLeft - pagesForEstimate
                // The pace is total time over total pages across all sessions. E.g. 600000 ms over
                // 20 pages with 30 pages left gives 900000 ms. No pages read, or none left, gives
                // "N/A".
                val (totalTime, totalPages) =
                    sessions.fold(Pair(0L, 0)) { total, item ->
                        Pair(total.first + (item.readTime ?: 0L), total.second + item.numberOfPages)
                    }
                val timeLeft =
                    if (totalPages != 0 && pagesLeft > 0) {
                        (pagesLeft * (totalTime.toDouble() / totalPages)).toLong()
                    } else {
                        null
                    }
                timeLeft?.let { formatDuration(it) } ?: "N/A"
            } else {
                // For audiobooks, all listened time is subtracted from the total length; a book
                // with no total length shows "N/A".
                val totalReadTime = book.sessionList.sumOf { it.readTime ?: 0L } + readTimeForEstimate
                val timeLeft = book.totalAudioBookTime?.minus(totalReadTime)
                timeLeft?.let { formatDuration(it) } ?: "N/A"
            }

        val dialogMessage =
            application.getString(
                if (firstSession) {
                    R.string.first_reading_session_done
                } else {
                    R.string.reading_session_done
                },
            )

        viewModel.uiStateFlow.emit(
            ReadingPriveRixUiState(
                book = book,
                totalPages = pagesInput,
                totalReadTime = readTimeInMinutes,
                totalDiamonds = diamonds,
                timeLeftToFinish = timeToFinish,
                showKonfetti = true,
                headerText = dialogMessage,
                showSplitSessionDialog = showSplit,
                canContinue = viewModel.finishing,
            ),
        )

        // Without the prompt the session is saved now, with a null split flag taken as no split;
        // when the prompt shows, no save starts here.
        if (!viewModel.finishing && !showSplit) {
            viewModel.splitSession(viewModel.splitFlag == true, sessionSplit)
        }
    }
}
