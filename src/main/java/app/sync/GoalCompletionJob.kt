/*
 * Finds completed goals whose end date is still in the future and keeps at most one per type. It
 * then passes each to GoalRepository.checkAndNotifyGoal in yearly, monthly, daily order, each with
 * its own follow-up action.
 */
package app.sync

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.repositories.GoalRepository

class GoalCompletionJob(val goalRepository: GoalRepository) {

    suspend fun execute() {
        val allGoals = goalRepository.getGoals()
        // A null endDate counts as 0, so such a goal is never kept.
        val activeGoals = allGoals.filter { goal ->
            goal.isCompleted && (goal.endDate ?: 0L) > System.currentTimeMillis()
        }
        var dailyGoal: GoalModel? = null
        var monthlyGoal: GoalModel? = null
        var yearlyGoal: GoalModel? = null
        // When several active goals share a type, the last one in list order wins.
        for (goal in activeGoals) {
            when (goal.getGoalTypeEnum()) {
                GoalType.DAILY -> dailyGoal = goal
                GoalType.MONTHLY -> monthlyGoal = goal
                GoalType.YEARLY -> yearlyGoal = goal
            }
        }
        GoalRepository.checkAndNotifyGoal(goalRepository, yearlyGoal) { unlockGoalAchievement(11) }
        GoalRepository.checkAndNotifyGoal(goalRepository, monthlyGoal) { unlockGoalAchievement(9) }
        // The daily goal gets a follow-up that does nothing.
        GoalRepository.checkAndNotifyGoal(goalRepository, dailyGoal, NoOpJob()::execute)
    }

    // Achievement 11 follows a yearly goal and 9 a monthly one; each is stored only when syncing
    // returns non-null.
    private suspend fun unlockGoalAchievement(achievement: Int) {
        val achievementsRepository = goalRepository.achievementsRepositoryLazy.value
        if (achievementsRepository.syncAchievements(achievement) != null) {
            achievementsRepository.persistAchievement(achievement, true)
        }
    }
}
