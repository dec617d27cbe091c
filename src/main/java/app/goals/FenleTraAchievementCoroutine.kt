/*
 * Adds a step to FenleTraAchievementUseCase that loads each configured achievement through
 * startupTasks kind 3 and drops ids with no match. It then finishes on the main dispatcher through
 * FenleTraUnlockLambda.
 */
package app.goals

import app.dispatch3.startupTasks
import com.velrefen.draletra.ui.goals.FenleTraAchievementUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FenleTraAchievementUseCase.unlockFenleTraAchievements(): Any? {
    val repository = achievementsRepository
    val list = ArrayList<Any?>()
    // Each achievement is looked up on the repository's dispatcher.
    for (achievementId in achievementIds) {
        list.add(withContext(repository.dispatcher) { startupTasks(3, achievementId) })
    }
    // Ids that matched no stored achievement are removed, so three ids with one missing leave two
    // models.
    val achievements = list.filterNotNull()
    val achievementsToUnlock = ArrayList<Any?>()
    // achievementsToUnlock starts empty and is passed to the lambda together with the found
    // achievements and this use case.
    return withContext(
        Dispatchers.Main,
        FenleTraUnlockLambda(achievements, achievementsToUnlock, this, null, 0)
    )
}
