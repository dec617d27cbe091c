package app.sync

import app.audio.utils.ReportingHelpers
import app.draletra.coroutines.MultiStateSuspendLambda
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.repositories.GoalRepository

class GoalCompletionJob(val goalRepository: GoalRepository) {

    suspend fun execute() {
        val allGoals = goalRepository.getGoals()
        // Only completed goals whose endDate is still ahead are kept; a null endDate counts as 0
        // and is excluded.
        val activeGoals = allGoals.filter { goal ->
            goal.isCompleted && (goal.endDate ?: 0L) > ReportingHelpers.currentTimeMillis2()
        }
        var dailyGoal: GoalModel? = null
        var monthlyGoal: GoalModel? = null
        var yearlyGoal: GoalModel? = null
        // When several goals share a type, the last one in the list wins.
        for (goal in activeGoals) {
            when (goal.goalType) {
                GoalType.DAILY -> dailyGoal = goal
                GoalType.MONTHLY -> monthlyGoal = goal
                GoalType.YEARLY -> yearlyGoal = goal
            }
        }
        // Yearly, monthly, then daily, each with its own callback; a type with no match is passed
        // as null.
        goalRepository.checkAndNotifyGoal(yearlyGoal, MultiStateSuspendLambda(goalRepository, null, 11)::execute)
        goalRepository.checkAndNotifyGoal(monthlyGoal, GoalAchievementJob(goalRepository, true, 0)::execute)
        goalRepository.checkAndNotifyGoal(dailyGoal, NoOpJob()::execute)
    }
}
