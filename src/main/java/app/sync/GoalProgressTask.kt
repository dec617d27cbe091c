/*
 * Serves two jobs selected by the flag. With it set, it deletes the goal's Parse copy, matched by
 * localId, when the user is online, signed in with an email, and subscribed, and returns Unit.
 * Without it, it computes the goal's progress from the default Realm. Daily and monthly goals sum
 * the reading sessions whose start date lies in the goal's date range. Yearly goals count
 * finished, non-deleted books whose finish date lies in that range. It returns null when the goal
 * lacks either date, and the Realm is always closed in finally.
 */
package app.sync

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseQuery
import com.parse.ParseUser
import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.parse.GoalParse
import com.velrefen.draletra.repositories.GoalRepository
import io.realm.Realm

class GoalProgressTask(
    private val booleanFlag: Boolean,
    private val goal: GoalModel?,
    private val goalRepository: GoalRepository
) {
    suspend operator fun invoke(): Any? {
            if (booleanFlag) {
                if (goal != null) {
                    if (goalRepository.networkConnectionManager.isNetworkAvailable() && ParseUser.getCurrentUser()?.email != null && goalRepository.subscriptionManager.isActive()) {
                        try {
                            val goalToDelete = ParseQuery.getQuery<GoalParse>(GoalParse::class.java)
                            goalToDelete.whereEqualTo("localId", goal.localId)
                            // getFirst throws when no row matches, so a goal that was never
                            // uploaded ends up logged in the catch below.
                            val fetchGoal = goalToDelete.first
                            fetchGoal.delete()
                        } catch (e: Throwable) {
                            FirebaseCrashlytics.getInstance().log("Parse exception while deleting goal")
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }

                return Unit
            } else {
                val realm = Realm.getDefaultInstance()
                try {
                    val allSessions =
                        realm.where(ReadingSessionModel::class.java).findAll()
                    // A null goal throws here, after the query has run; finally still closes the
                    // Realm.
                    if (goal!!.startDate == null || goal.endDate == null) return null

                    val currentSessions = mutableListOf<ReadingSessionModel>()

                    for (session in allSessions) {
                        // A session without a start date is mapped to millisToLocalDate(0), so it
                        // counts only if the period covers that date.
                        val sessionDate =
                            if (session.startDate != null) millisToLocalDate(session.startDate!!) else millisToLocalDate(
                                0
                            )

                        val periodStart = millisToLocalDate(goal.startDate!!)

                        val periodEnd = millisToLocalDate(goal.endDate!!)

                        // The range is inclusive at both ends: for a goal from 1 to 31 March,
                        // sessions on the 1st and on the 31st both count.
                        val period = periodStart..periodEnd

                        if (period.contains(sessionDate)) {
                            currentSessions.add(session)
                        }
                    }

                    return when (goal.getGoalTypeEnum()) {
                        GoalType.DAILY, GoalType.MONTHLY -> {
                            // The list is copied into an ArrayList for sumReadingProgress, and the
                            // result is truncated by toInt.
                            GoalRepository.sumReadingProgress(goalRepository, ArrayList(currentSessions), goal).toInt()
                        }
                        GoalType.YEARLY -> {
                            val startDate = millisToLocalDate(goal.startDate!!)
                            val endDate = millisToLocalDate(goal.endDate!!)
                            var count = 0

                            val finishedBooks = realm.where(
                                BookModel::class.java
                            ).equalTo("isDeleted", false).equalTo("isBookFinsihed", true).findAll()

                            if (finishedBooks.isNotEmpty()) {
                                for (book in finishedBooks) {
                                    val finishedDate = book.finishLocalDate
                                    // Finished books without a finishLocalDate are never counted.
                                    if (finishedDate != null) {
                                        // For a yearly goal from 1 January to 31 December, a book
                                        // finished on 31 December adds 1.
                                        if ((startDate..endDate)
                                                .contains(finishedDate)
                                        ) {
                                            count += 1
                                        }
                                    }
                                }
                            }

                            count
                        }
                    }
                } finally {
                    realm.close()
                }
            }
        
    }
}
