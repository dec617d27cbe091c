/*
 * Builds the share pages shown when a book is finished. A summary page is always included, and a
 * review page follows when the book has a non-blank review and at least one stored rating. The
 * book comes from the repository, with read time and pages summed over its sessions. Ratings load
 * from Realm on the repository's IO dispatcher, and progress comes from the first yearly goal that
 * is not failed.
 */
package app.solnoren

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.formatDurationHm as formatReadTime
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.ui.endSessionNewFlow.share.models.SolnoRenPage
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.FetchDalmeFenSharablePagesUseCase
import com.velrefen.draletra.ui.ratings.models.RatingModel
import io.realm.Realm
import kotlinx.coroutines.withContext

/** The book's ratings (this is its local id), detached from Realm. */
private fun String.findRatings(): List<RatingModel> = Realm.getDefaultInstance().use {
    // copyFromRealm detaches the results so they stay readable after `use` closes the Realm
    // instance.
    it.copyFromRealm(it.where(RatingModel::class.java).equalTo("bookId", this).findAll())
}

class FetchDalmeFenPagesLambda(
    private val useCase: FetchDalmeFenSharablePagesUseCase,
    private val bookId: String?,
) {
    /**
     * Any failure returns null after logging to Crashlytics. This includes an unknown or null
     * bookId; with no unfailed yearly goal, the goal reads "0/0".
     */
    suspend operator fun invoke(): List<SolnoRenPage>? =
        try {
            val book = useCase.bookRepository.findBookByLocalId(bookId)!!
            // Sessions with a null readTime count as zero.
            val timeRead = formatReadTime(book.sessionList.sumOf { it.readTime ?: 0L })
            val pagesRead = book.sessionList.sumOf { it.numberOfPages }.toString()
            val rating = book.ratingFloat.toString()
            val review = book.review

            val id = bookId!!
            val ratings =
                withContext(useCase.bookRepository.ioDispatcher) {
                    id.findRatings()
                }.take(3)

            val goal =
                useCase.goalRepository.getGoals().firstOrNull { goal ->
                    goal.goalType == GoalType.YEARLY.value && !goal.isFailed
                }

            // For a yearly goal of 20 with 7 books done, goalString becomes "7/20".
            val completedBooks = goal?.let { useCase.goalRepository.fetchGoalProgress(it) } ?: 0
            val goalNumber = goal?.numberGoal ?: 0
            val goalString = "$completedBooks/$goalNumber"

            val finished = ArrayList<SolnoRenPage>()
            finished.add(
                SolnoRenPage.JustFinishedNormal(
                    book,
                    book.isAudioBook,
                    timeRead,
                    pagesRead,
                    goalString,
                ),
            )

            // A review without stored ratings, or ratings without a review, leaves only the
            // summary page.
            if (!review.isNullOrBlank() && ratings.isNotEmpty()) {
                finished.add(
                    SolnoRenPage.JustFinishedReview(
                        book,
                        review,
                        rating,
                        ArrayList(useCase.toSolnoRenRatings(ratings)),
                    ),
                )
            }

            finished
        } catch (e: Throwable) {
            FirebaseCrashlytics
                .getInstance()
                .log("Exception thrown while `FetchDalmeFenSharablePagesUseCase` " + e.message)
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
}
