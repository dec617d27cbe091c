/*
 * Loads goals, measures their progress and stores or uploads them, and unlocks achievement 15 once
 * enough goals have succeeded. Reads and writes run on ioDispatcher, and progress runs on
 * defaultDispatcher. Uploads go out fire-and-forget on the repository scope. The companion helpers
 * update a goal's progress, announce a goal once its target is reached, and sum reading sessions
 * into progress units.
 */
package com.velrefen.draletra.repositories

import com.velrefen.draletra.events.GoalCompletedEvent
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.models.DailyGoalType
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.MonthlyGoalType
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.subscription.SubscriptionManager
import app.sync.FetchGoalsLambda
import app.sync.GoalCompletionJob
import app.sync.GoalProgressTask
import app.sync.GoalSaveTransaction
import app.sync.GoalUpdateLambda
import app.sync.GoalUploadLambda
import app.sync.addGoal
import app.sync.deleteGoal
import app.sync.saveGoal
import com.parse.ParseUser
import io.realm.Realm
import java.util.Date
import kotlin.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class GoalRepository(
    private val scope: CoroutineScope,
    val achievementsRepositoryLazy: Lazy<AchievementsRepository>,
    val networkConnectionManager: NetworkConnectionManager,
    val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    val subscriptionManager: SubscriptionManager
) {
    /**
     * Resolved on first use rather than at construction.
     */
    private val achievementsRepository get() = achievementsRepositoryLazy.value

    suspend fun checkGoalsProgress() {
        // A null result from syncAchievements(15) ends the check before any goals are read.
        achievementsRepository.syncAchievements(15) ?: return

        val readGoals = getGoals()

        // Counts goals that are not failed and have a progress value. With four such goals, the
        // check returns on the next line.
        val successfulGoalsCount = readGoals.filter {
            !it.isFailed && it.progress != null
        }.count()

        if (successfulGoalsCount < 5) return

        // Achievement 15 unlocks once five goals have succeeded
        achievementsRepository.persistAchievement(15, true)
    }

    fun notifyGoalChanged(goalModel: GoalModel) {
        // Fire-and-forget on the repository scope, so the caller never waits for the notification
        // to finish.
        // Uploaded only for a signed-in subscriber with an email, as the other uploads are.
        if (ParseUser.getCurrentUser()?.email == null || !subscriptionManager.isActive()) return
        scope.launch {
            GoalUploadLambda(goalModel).invoke(this)
        }
    }

    /**
     * The fetch runs on ioDispatcher. filterIsInstance drops elements that are not GoalModel, and
     * a new mutable list is returned each call.
     */
    suspend fun getGoals(): MutableList<GoalModel> = withContext(ioDispatcher) {
        FetchGoalsLambda(this@GoalRepository)().filterIsInstance<GoalModel>().toMutableList()
    }

    suspend fun getDailyGoal(): GoalModel? {
        val goals = getGoals()
        // Sorting newest start date first makes find pick the most recent daily goal. A list of
        // zero or one goals needs no sort.
        if (goals.size > 1) {
            goals.sortByDescending {
                it.startDate
            }
        }
        return goals.find { it.getGoalTypeEnum() == GoalType.DAILY }
    }

    suspend fun getActiveDailyGoal(): GoalModel? {
        // Unlike getDailyGoal, there is no sort, so the first active daily goal in fetch order
        // wins.
        return getGoals().find { it.isActive && it.goalType == GoalType.DAILY.value }
    }

    suspend fun fetchGoalProgress(goal: GoalModel): Int? {
        // A null result means there is no progress to use, and callers skip the goal.
        return withContext(defaultDispatcher) {
            GoalProgressTask(false, goal, this@GoalRepository)() as Int?
        }
    }

    suspend fun reconcileGoalsProgress() {
        // One timestamp is taken for the whole pass, so every goal is reconciled against the same
        // moment.
        val current = Date().time

        val goals = getGoals()
            .filter {
                // Only yearly goals that have no finish date (null or 0) are reconciled.
                it.getGoalTypeEnum() == GoalType.YEARLY &&
                    (it.finishDate == null || it.finishDate == 0L)
            }

        for (goal in goals) {
            val progress = fetchGoalProgress(goal) ?: continue
            val reconciled = goal.reconcileProgress(progress, current)

            // Only goals whose progress changed are saved in a Realm transaction on IO and then
            // passed to notifyGoalChanged, which may upload them.
            if (reconciled) {
                withContext(ioDispatcher) {
                    Realm.getDefaultInstance().use { it.executeTransaction(GoalSaveTransaction(goal, 0)) }
                }
                notifyGoalChanged(goal)
            }
        }
    }

    suspend fun persistGoal(model: GoalModel?) {
        // A null model does nothing.
        model?.let {
            withContext(ioDispatcher) {
                saveGoal(model)
            }
        }
    }

    suspend fun updateGoalCompletion() = GoalCompletionJob(this).execute()

    /**
     * StoreRepositoryImpl hands it a bought costume and its purchase date; nothing in the tree
     * holds what it did with them.
     */
    fun recordPurchaseDate(costumeName: String, date: String) = Unit

    suspend fun removeGoal(goal: GoalModel) {
        withContext(ioDispatcher) {
            addGoal(goal)
        }
    }

    companion object {
        suspend fun launchGoalUpdate(
            goalRepository: GoalRepository,
            goal: GoalModel,
            progress: Int
        ) {
            withContext(goalRepository.ioDispatcher) {
                GoalUpdateLambda(goalRepository, goal, progress)()
            }
        }

        suspend fun checkAndNotifyGoal(
            goalRepository: GoalRepository,
            goal: GoalModel?,
            refresh: suspend (() -> Unit)
        ) {
            goal ?: return
            val progress = goalRepository.fetchGoalProgress(goal) ?: return
            // A missing numberGoal counts as 0, so any non-null progress meets it. With a goal of
            // 20, progress 19 returns early and 20 continues.
            val numberGoal = goal.numberGoal ?: 0

            // A goal already marked didInform is not announced again.
            if (progress < numberGoal || goal.didInform) return

            // The order is: post the event, run the caller's refresh, recheck achievement 15, then
            // run deleteGoal on IO.
            EventBus.getDefault().post(GoalCompletedEvent(goal))
            refresh.invoke()
            goalRepository.checkGoalsProgress()
            withContext(goalRepository.ioDispatcher) {
                deleteGoal(goal)
            }
        }

        fun sumReadingProgress(
            goalRepository: GoalRepository,
            readingSessions: ArrayList<ReadingSessionModel>,
            goal: GoalModel
        ): Double {

            // Minutes divide readTime by 60000, so 90000 becomes 1.5. Hours divide by 3600000, so
            // 5400000 becomes 1.5. A null readTime counts as 0. Daily and monthly goals of other
            // kinds add pages, and goal types other than daily or monthly add 0.0.
            return readingSessions.sumOf { readingSessionModel ->
                val sessionProgress = when (goal.getGoalTypeEnum()) {
                    GoalType.DAILY -> {
                        if (goal.getDailyGoalTypeEnum() == DailyGoalType.MINUTES) {
                            val readTime = readingSessionModel.readTime ?: 0

                            readTime.toDouble() / 60000
                        } else {
                            readingSessionModel.numberOfPages.toDouble()
                        }
                    }

                    GoalType.MONTHLY -> {
                        if (goal.getMonthlyGoalTypeEnum() == MonthlyGoalType.HOURS) {
                            val readTime = readingSessionModel.readTime ?: 0

                            readTime.toDouble() / 3600000
                        } else {
                            readingSessionModel.numberOfPages.toDouble()
                        }
                    }

                    else -> 0.0
                }

                sessionProgress
            }
        }
    }
}
