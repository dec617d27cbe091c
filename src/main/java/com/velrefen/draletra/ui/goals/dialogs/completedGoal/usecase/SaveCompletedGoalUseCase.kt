/*
 * Marks a goal finished on the IO dispatcher. It first copies the repository's progress onto the
 * goal when one is returned and keeps the old progress on null. It then stamps the current time as
 * the finish date and persists the goal.
 */
package com.velrefen.draletra.ui.goals.dialogs.completedGoal.usecase

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.repositories.GoalRepository
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveCompletedGoalUseCase(
    private val goalRepository: GoalRepository
) {
    suspend fun saveCompletedGoal(goal: GoalModel) {
        withContext(Dispatchers.IO) {
            goalRepository.fetchGoalProgress(goal)?.let {
                goal.apply {
                    progress = it
                }
            }
            goal.apply { finishDate = Date().time }
            goalRepository.persistGoal(goal)
        }
    }
}
