/*
 * Builds the two shareable end-of-session pages for one book. Each page carries the book's summed
 * reading time and page count across its sessions, and the yearly-goal completion string; the
 * CurrentlyReading page also carries a formatted time-to-finish. Any failure on the way, including
 * a missing book, is logged and recorded to Crashlytics and returns null, so callers must treat
 * null as failure.
 */
package app.solnoren

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.formatDurationHm as formatDuration
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.ui.endSessionNewFlow.share.models.SolnoRenPage
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.FetchSessionSharablePagesUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.GoalAddTimeDescendingComparator

class SharePagesInvokeLambda(
    private val useCase: FetchSessionSharablePagesUseCase,
    private val bookId: String?
) {
    suspend operator fun invoke(): List<SolnoRenPage>? {
        return try {
            // The !! makes a missing book throw, and the catch below turns that into null.
            val book = useCase.bookRepository.findBookByLocalId(bookId)!!
            // Sessions with a null read time count as 0, and an empty session list gives 0 for
            // both totals.
            val readingTime = formatDuration(book.sessionList.sumOf { it.readTime ?: 0L })
            val numberPages = book.sessionList.sumOf { it.numberOfPages }.toString()
            val timeToFinish = formatDuration(book.timeToFinish)
            // Only non-failed yearly goals count. When several match, the first after sorting with
            // GoalAddTimeDescendingComparator is used.
            val yearlyGoal = useCase.goalRepository.getGoals()
                .filter { it.isFailed == false && it.goalType == GoalType.YEARLY.value }
                .sortedWith(GoalAddTimeDescendingComparator())
                .firstOrNull()

            val yearlyGoalProgress = yearlyGoal?.let { useCase.goalRepository.fetchGoalProgress(it) }

            // With no matching yearly goal, the completion reads "0/0".
            // Progress 12 with numberGoal 50 gives "12/50"; null progress gives "0/50".
            val pagesYearlyGoalCompletion = "${yearlyGoalProgress ?: 0}/${yearlyGoal?.numberGoal ?: 0}"

            listOf(
                SolnoRenPage.ReadingNow(book, book.isAudioBook, readingTime, numberPages, pagesYearlyGoalCompletion),
                SolnoRenPage.CurrentlyReading(book, book.isAudioBook, readingTime, numberPages, timeToFinish, pagesYearlyGoalCompletion),
            )
        } catch (ex: Throwable) {
            // The log line carries only the exception message, and the next call records the full
            // exception.
            FirebaseCrashlytics.getInstance().log("Exception thrown while `FetchSessionSharablePagesUseCase` " + ex.message)
            FirebaseCrashlytics.getInstance().recordException(ex)
            null
        }
    }
}
