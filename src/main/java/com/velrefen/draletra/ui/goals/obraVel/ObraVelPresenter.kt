/*
 * Picks the newest non-failed goal of a given type from GoalRepository, loads its progress,
 * decides whether it is achieved, still running or failed, saves that result and tells the view
 * which state to show. Most entry points change currentGoal and then run processGoals on the IO
 * dispatcher, and view calls made inside coroutines switch to the main dispatcher. processGoals
 * has to run first, because loadGoals and refreshGoals return early while currentGoal is null. For
 * monthly goals it also builds an eight-day reading chart from Realm sessions.
 */
package com.velrefen.draletra.ui.goals.obraVel

import android.text.format.DateUtils
import com.velrefen.draletra.base.BasePresenter
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.DailyGoalType
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.MonthlyGoalType
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.setEndOfDay
import com.velrefen.draletra.setStartOfDay
import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.today
import com.velrefen.draletra.noOp
import com.velrefen.draletra.ui.goals.FenleTraAchievementUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import io.realm.Realm
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import kotlin.io.use
import kotlin.math.abs

/**
 * Repository work runs on ioDispatcher and view updates on mainDispatcher, and each launch creates
 * its own CoroutineScope.
 */
class ObraVelPresenter<V : ObraVelContract.View>(
    val goalRepository: GoalRepository,
    private val fetchFenleTraUseCase: FetchFenleTraUseCase,
    val fenleTraAchievementUseCase: FenleTraAchievementUseCase,
    private val bookRepository: BookRepository,
    private val dataStoreManager: DataStoreManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : BasePresenter<V>(),
    ObraVelContract.Presenter<V> {

    /**
     * Holds the goal that processGoals last selected; loadGoals, refreshGoals, refreshReminders
     * and isGoalTargetMissing read it, and onDestroy clears it.
     */
    private var currentGoal: GoalModel? = null

    /**
     * Applies the edit form's target and date range to currentGoal, then saves the goal and
     * evaluates it again.
     */
    override fun loadGoals(numberInt: Int?, isPages: Boolean, startTime: Long, endTime: Long) {
        val currentGoal = this.currentGoal ?: return
        currentGoal.apply {
            numberGoal = numberInt
            startDate = startTime
            endDate = endTime
            // addTime is stamped only when it is missing or not positive, so an edit keeps the
            // goal's place in the newest-first order of processGoals.
            if ((addTime ?: 0L) <= 0L) addTime = System.currentTimeMillis()
            // isPages picks the unit, pages or minutes for daily goals and pages or hours for
            // monthly ones. didInform is cleared for these types, and other types keep their unit.
            when (getGoalTypeEnum()) {
                GoalType.DAILY -> {
                    didInform = false
                    dailyGoalType =
                        if (isPages) DailyGoalType.PAGES.value else DailyGoalType.MINUTES.value
                }

                GoalType.MONTHLY -> {
                    didInform = false
                    monthlyGoalType =
                        if (isPages) MonthlyGoalType.PAGES.value else MonthlyGoalType.HOURS.value
                }

                else -> noOp()
            }
        }

        CoroutineScope(ioDispatcher).launch {
            goalRepository.persistGoal(currentGoal)
            processGoals(currentGoal.getGoalTypeEnum())
        }
    }

    override fun refreshGoals() {
        val currentGoal = this.currentGoal ?: return
        currentGoal.apply {
            // Moves the deadline to one day from now, so a call at 10:00 ends at 10:00 the next
            // day. Clearing isFailed lets the filter in processGoals accept the goal again.
            endDate = System.currentTimeMillis().plus(DateUtils.DAY_IN_MILLIS)
            isFailed = false
        }

        CoroutineScope(ioDispatcher).launch {
            goalRepository.persistGoal(currentGoal)
            processGoals(currentGoal.getGoalTypeEnum())
        }
    }

    override fun onGoalClicked(goal: GoalModel) {
        view?.showLoading()
        // Stamping addTime with the current time makes this goal the newest, so processGoals
        // selects it over the previous one.
        goal?.isActive = true
        goal?.addTime = System.currentTimeMillis()

        CoroutineScope(ioDispatcher).launch {
            // The previously selected goal is marked inactive and saved before the clicked goal is
            // saved.
            currentGoal?.let {
                it.isActive = false
                goalRepository.persistGoal(it)
            }
            goalRepository.persistGoal(goal)

            goal?.let { goalRepository.notifyGoalChanged(it) }
            goal?.getGoalTypeEnum()?.let { processGoals(it) }
            withContext(mainDispatcher) {
                view?.hideLoading()
            }
        }
    }

    override fun refreshReminders() {
        view?.showGoalCompleted(currentGoal)
    }

    override fun onFabClicked() {
        CoroutineScope(ioDispatcher).launch {
            // Only the second element of the streak pair is used, as the day count passed on the
            // main dispatcher.
            val daysCount = fetchFenleTraUseCase.fetchStreak(null).second
            withContext(mainDispatcher) { LoadStreaksCoroutine(this@ObraVelPresenter, daysCount)() }
        }
    }

    // Callers keep only the loading it does; the goals text itself is built by the container's
    // view model.
    override suspend fun getFinishedGoalsText(category: GoalType): String {
        processGoals(category)
        return ""
    }

    suspend fun processGoals(goalType: GoalType) {
        // Goals flagged as failed are dropped here, so only goals still in play are candidates.
        val goals = goalRepository.getGoals()
            .filter { !it.isFailed && it.goalType == goalType.value }

        if (goals.isEmpty()) {
            handleEmptyGoals(goalType)
            return
        }

        // The largest addTime wins, and goals with a null addTime sort last. For addTimes 100, 300
        // and 200, the goal with 300 is chosen.
        val finishedGoal = goals
            .sortedByDescending { it.addTime }
            .firstOrNull() ?: return

        // This is stored before the update functions run, because isGoalTargetMissing checks
        // currentGoal rather than its argument.
        currentGoal = finishedGoal
        // The chart is in minutes when the monthly goal counts hours, and in pages otherwise.
        if (goalType == GoalType.MONTHLY) {
            loadReadingChart(
                finishedGoal.monthlyGoalType == MonthlyGoalType.HOURS.value
            )
        }

        // Dates are compared as calendar days, so a goal ending later today does not count as
        // ending after now.
        val now = millisToLocalDate(Date().time)
        val end = finishedGoal.endDate?.let { millisToLocalDate(it) }

        when {
            finishedGoal.isFailed -> handleFailedGoal(finishedGoal, goalType)
            goalType == GoalType.DAILY -> updateDailyGoal(finishedGoal)
            goalType == GoalType.MONTHLY -> updateMonthlyGoal(
                finishedGoal,
                now,
                end
            )

            goalType == GoalType.YEARLY -> updateYearlyGoal(
                finishedGoal,
                now,
                end
            )
        }
    }

    override fun onDestroy() {
        // removeGoal runs on the main dispatcher first. processGoals is started on the IO dispatcher
        // only after it returns.
        CoroutineScope(mainDispatcher).launch {
            currentGoal?.let {
                goalRepository.removeGoal(it)
                currentGoal = null
                // Running processGoals again for the same type lets it choose from the goals the
                // repository still returns, or show the empty state.
                launch(ioDispatcher) { processGoals(it.getGoalTypeEnum()) }
            }
        }
    }

    /**
     * Returns null when the goal lacks a start or end date; otherwise it returns the finished
     * books inside that range.
     */
    override suspend fun deleteGoal(goal: GoalModel): List<com.velrefen.draletra.models.book.BookModel>? {
        val startDate = millisToLocalDate(goal.startDate ?: return null)
        val endDate = millisToLocalDate(goal.endDate ?: return null)
        // Both ends of the range are inclusive, and books without a finish date are left out. For
        // a range from 1 to 31 March, a book finished on 31 March is included.
        return bookRepository.getFinishedBooks().filter { it.finishLocalDate?.let { date -> date in startDate..endDate } == true }
    }

    private suspend fun updateDailyGoal(goal: GoalModel) {
        // A null progress ends the update with no change to the view.
        val goalProgress = goalRepository.fetchGoalProgress(goal) ?: return
        // When the target is not positive, isGoalTargetMissing also drops the goal through
        // onDestroy.
        if (isGoalTargetMissing()) {
            withContext(mainDispatcher) { view?.hideProgress() }
            return
        }
        goal.progress = goalProgress
        goalRepository.persistGoal(goal)

        when {
            isGoalAchieved(goal) -> {
                withContext(mainDispatcher) { view?.showGoalRenewed(goal) }
                goalRepository.notifyGoalChanged(goal)
            }

            // A goal that started today and is not yet achieved is shown as archived and is not
            // marked as failed.
            goal.startDate?.let { millisToLocalDate(it) } == today() -> {
                withContext(mainDispatcher) { view?.showGoalArchived(goal) }
                goalRepository.notifyGoalChanged(goal)
            }

            else -> {
                // The failed flag is saved before the change is sent.
                goal.isFailed = true
                goalRepository.persistGoal(goal)
                withContext(mainDispatcher) { view?.showGoalUpdated(goal) }
                goalRepository.notifyGoalChanged(goal)
            }
        }
    }

    private suspend fun updateMonthlyGoal(
        goal: GoalModel,
        now: LocalDate,
        end: LocalDate?
    ) {
        val progress = goalRepository.fetchGoalProgress(goal) ?: return
        goal.progress = progress

        // Unlike the daily case, this does not return: the empty state is shown and evaluation
        // continues.
        if (isGoalTargetMissing()) withContext(mainDispatcher) { view?.showEmptyState() }

        when {
            // A positive finishDate means the goal is already finished, so it is only shown as
            // renewed.
            goal.finishDate?.takeIf { it > 0 } != null -> {
                withContext(mainDispatcher) { view?.showGoalRenewed(goal) }
            }

            // A goal that is not achieved and ends after today is still running, so the view shows
            // it as reset.
            isGoalAchieved(goal).not() && end != null && end > now -> {
                withContext(mainDispatcher) { view?.showGoalReset(goal) }
            }

            else -> {
                when {
                    isGoalAchieved(goal) -> {
                        // Receives numberGoal, or the progress when numberGoal is null.
                        GoalRepository.launchGoalUpdate(goalRepository, 
                            goal,
                            goal.numberGoal ?: progress
                        )
                        withContext(mainDispatcher) { view?.showGoalRenewed(goal) }
                    }

                    else -> {
                        goal.isFailed = true
                        goalRepository.persistGoal(goal)
                        withContext(mainDispatcher) { view?.showGoalAdded(goal) }
                    }
                }
            }
        }

        // Each monthly goal that gets a progress value ends here, with its id saved as the monthly
        // goal and a change notification sent.
        dataStoreManager.saveMonthlyGoalId(goal.localId)
        goalRepository.notifyGoalChanged(goal)
    }

    /**
     * Follows the monthly flow, but the achieved check comes before the end-date check, and a
     * running goal leads to showGoalDeleted.
     */
    private suspend fun updateYearlyGoal(goal: GoalModel, now: LocalDate, end: LocalDate?) {
        val progress = goalRepository.fetchGoalProgress(goal) ?: return
        if (isGoalTargetMissing()) withContext(mainDispatcher) { view?.showError() }
        goal.progress = progress

        when {
            goal.finishDate?.takeIf { it > 0 } != null -> {
                withContext(mainDispatcher) { view?.showGoalRenewed(goal) }
            }

            isGoalAchieved(goal) -> when {
                else -> {
                    GoalRepository.launchGoalUpdate(goalRepository, goal, goal.numberGoal ?: progress)
                    withContext(mainDispatcher) { view?.showGoalRenewed(goal) }
                }
            }

            end != null && end > now -> {
                withContext(mainDispatcher) { view?.showGoalDeleted(goal) }
            }

            else -> {
                goal.isFailed = true
                goalRepository.persistGoal(goal)
                withContext(mainDispatcher) { view?.showGoalEdit(goal) }
            }
        }
        goalRepository.notifyGoalChanged(goal)
    }

    private suspend fun handleEmptyGoals(goalType: GoalType) {
        withContext(mainDispatcher) {
            when (goalType) {
                GoalType.DAILY -> view?.hideProgress()
                GoalType.MONTHLY -> view?.showEmptyState()
                GoalType.YEARLY -> view?.showError()
            }
        }
    }

    private suspend fun handleFailedGoal(finishedGoal: GoalModel, goalType: GoalType) {
        withContext(mainDispatcher) {
            when (goalType) {
                GoalType.DAILY -> view?.showGoalUpdated(finishedGoal)
                GoalType.MONTHLY -> view?.showGoalAdded(finishedGoal)
                GoalType.YEARLY -> view?.showGoalEdit(finishedGoal)
            }
        }
    }

    /**
     * True only when the target is positive, progress and endDate are set, progress has reached
     * the target and endDate lies in the future. For example, a target of 10 with progress 12 and
     * an end tomorrow gives true, while the same goal with an end an hour ago gives false.
     */
    private fun isGoalAchieved(goal: GoalModel): Boolean {
        val goalNumber = goal.numberGoal
        val progress = goal.progress
        val endTime = goal.endDate
        return when {
            goalNumber != null && goalNumber > 0 && progress != null -> when {
                endTime != null -> when {
                    progress >= goalNumber -> when {
                        endTime > System.currentTimeMillis() -> true
                        else -> false
                    }

                    else -> false
                }

                else -> false
            }

            else -> false
        }
    }

    // A goal without a positive target is dropped; returns true in that case.
    private fun isGoalTargetMissing(): Boolean {
        // A null currentGoal counts as a target of 0.
        if ((currentGoal?.numberGoal ?: 0) <= 0) {
            onDestroy()
            return true
        }
        return false
    }

    private fun loadReadingChart(inMinutes: Boolean) {
        CoroutineScope(ioDispatcher).launch {
            val endCal = Calendar.getInstance().apply { setEndOfDay() }
            val startCal = Calendar.getInstance().apply {
                // Starts at the beginning of the day eight days back, one day before the first
                // chart day; when today is the 20th, that is the 12th.
                add(Calendar.DAY_OF_YEAR, -DAYS_OF_WEEK - 1)
                setStartOfDay()
            }

            val readingChartPairs = mutableMapOf<Int, Int>()

            Realm.getDefaultInstance().use { realmInstance: Realm ->
                realmInstance.run {
                    // Sessions are copied out of Realm so they stay readable after use closes the
                    // instance.
                    val sessions = realmInstance.copyFromRealm(
                        realmInstance.where(ReadingSessionModel::class.java)
                            .between("startDate", startCal.time.time, endCal.time.time)
                            .findAll()
                    )

                    // endCal moves back to the end of the day eight days ago. Each pass of the
                    // loop then advances both calendars by one day, which covers the eight days
                    // from seven days ago up to today.
                    endCal.add(Calendar.DAY_OF_WEEK, -8)
                    for (i in 1 until 9) {
                        startCal.apply {
                            add(Calendar.DAY_OF_YEAR, 1)
                            setStartOfDay()
                        }
                        endCal.apply {
                            add(Calendar.DAY_OF_YEAR, 1)
                            setEndOfDay()
                        }

                        val dateSessions = sessions
                            ?.filter {
                                (it.startDate ?: 0L) >= startCal.time.time &&
                                    (it.startDate ?: 0L) <= endCal.time.time
                            }
                        val entriesValue = dateSessions?.let { filtered ->
                            when {
                                // readTime is divided by 60000 using integer division, so 150000
                                // gives 2.
                                inMinutes -> (filtered.sumOf { it.readTime ?: 0L } / 60000).toInt()
                                else -> filtered.sumOf { it.numberOfPages }
                            }
                        }
                        // The key is today's day of the month minus (8 - i), so on the 20th the
                        // eight days map to keys 13 through 20.
                        val datePosition = Calendar
                            .getInstance().get(Calendar.DATE)
                            .minus(abs(i - 8))
                        // A day with no sessions stores 0.
                        readingChartPairs[datePosition] = entriesValue ?: 0
                    }
                }
            }

            withContext(mainDispatcher) {
                view?.showStatistics(readingChartPairs)
            }
        }
    }

    private companion object {
        /**
         * Used to place the query start at DAYS_OF_WEEK + 1 days back.
         */
        private const val DAYS_OF_WEEK = 7
    }
}
