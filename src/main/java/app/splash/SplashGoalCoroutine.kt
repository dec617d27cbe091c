/*
 * Loads the daily goal through the presenter's goal repository and passes a number and type to
 * showGoal. Without a stored goal it shows 30 with the daily type. A goal starting after today
 * shows nothing. Otherwise, a non-null fetched progress triggers an update, and then the stored
 * values are shown.
 */
package app.splash

import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.toLocalDate
import com.velrefen.draletra.ui.splash.SplashPresenter
import kotlin.time.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

private suspend fun SplashPresenter.loadDailyGoal() {
    val goalRepository = goalRepository
    val dailyGoal = goalRepository.getDailyGoal()
    val data = dailyGoal
    if (data == null) {
        val goalNumber = 30
        val goalType = GoalType.DAILY.value
        showGoal(goalNumber, goalType)
        return
    }
    // A null start date falls back to 0L before date conversion.
    val startDateMillis = data.startDate ?: 0L
    val startDate = startDateMillis.toLocalDate()
    val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
    // A goal starting after today returns here without showing anything.
    if (startDate > today) return
    val goal = goalRepository.fetchGoalProgress(data)
    if (goal != null) {
        this.goalRepository.launchGoalUpdate(data, goal)
    }
    val goalNumber = data.numberGoal
    val goalType = data.dailyGoalType
    showGoal(goalNumber, goalType)
}
