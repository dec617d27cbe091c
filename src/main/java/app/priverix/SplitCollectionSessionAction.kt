/*
 * Builds one or two reading sessions from a start time and duration, then saves each one through
 * the save-session use case on that use case's dispatcher. The collection names passed to every
 * save come from the split use case's application string resources. The book from the final save
 * is returned, and splitSession(sessionId) runs only when that save reports the session was added.
 */
package app.priverix

import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.SplitReadingSessionUseCase
import java.util.Calendar
import kotlin.math.roundToInt
import kotlinx.coroutines.withContext

/** Saves a reading session, split in two at midnight when it runs into the next day and splitting is on. */
class SplitCollectionSessionAction(
    private val startTime: Long,
    private val duration: Long,
    private val replaceSession: Boolean,
    private val splitUseCase: SplitReadingSessionUseCase,
    private val sessionTitle: String,
    private val pagesTotal: Int,
    private val book: BookModel,
    private val markFinished: Boolean,
    private val sessionId: String,
) {
    suspend operator fun invoke(): BookModel {
        val endTime = startTime + duration
        // Computes the midnight that begins the day after startTime, in the device's default time
        // zone. For example, a start at 22:30 gives 00:00 of the next day.
        val midnight = Calendar.getInstance().apply {
            timeInMillis = startTime
            set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            add(Calendar.DATE, 1)
        }.timeInMillis
        val sessions: List<ReadingSessionModel> =
            if (endTime > midnight && replaceSession) {
                val dur1 = midnight - startTime
                // Pages go to the first part in proportion to its share of the time. For example,
                // 90 minutes of a 120-minute, 40-page session gives 30 pages, leaving 10 for the
                // second part, whose title gets the suffix :2.
                val pages1 = (dur1.toDouble() / duration * pagesTotal).roundToInt()
                listOf(
                    splitUseCase.createReadingSession(sessionTitle, pages1, dur1, startTime),
                    splitUseCase.createReadingSession(sessionTitle + ":2", (pagesTotal - pages1), (endTime - midnight), midnight),
                )
            } else {
                listOf(splitUseCase.createReadingSession(sessionTitle, pagesTotal, duration, startTime))
            }
        val names = CollectionData.Names(
            splitUseCase.application.getString(R.string.collecton_reading),
            splitUseCase.application.getString(R.string.collection_finished),
            splitUseCase.application.getString(R.string.to_read),
            splitUseCase.application.getString(R.string.want_to_read),
            splitUseCase.application.getString(R.string.do_not_finish),
        )
        val saveSessionUseCase = splitUseCase.saveSessionUseCase
        // Each part is saved in turn; the last save's result stands for the whole session.
        val r = withContext(saveSessionUseCase.dispatcher) {
            // A created session with a null start or end date falls back to the overall startTime
            // or endTime.
            sessions.map { saveSessionUseCase.saveSession(book, it.numberOfPages, it.startDate ?: startTime, it.endDate ?: endTime, names, false) }.last()
        }
        // The split is recorded only when the last save added the session.
        if (r.wasAdded) splitUseCase.splitSession(sessionId)
        return r.book
    }
}
