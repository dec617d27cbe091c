/*
 * Runs one of two tasks, chosen by kind, on an untyped target, and returns Unit or the refresh
 * result.
 */
package app.sync

import com.velrefen.draletra.book_discovery.data.remote.DiscoveryRemoteDataSource
import com.velrefen.draletra.repositories.GoalRepository
import app.discovery2.MultiTaskCoroutine

class GoalAchievementJob(val target: Any, val flag: Boolean, val kind: Int) {

    suspend fun execute(): Any {
        when (kind) {
            0 -> {
                // Kind 0 needs target to be a GoalRepository, and any other kind needs a
                // DiscoveryRemoteDataSource; otherwise the cast throws ClassCastException.
                val goals = target as GoalRepository
                val achievementsRepo = goals.achievementsRepositoryLazy.value
                if (achievementsRepo.syncAchievements(9) != null) {
                    achievementsRepo.persistAchievement(9, flag)
                }
                return Unit
            }
            else -> {
                val lambda = target as DiscoveryRemoteDataSource
                // Its result is returned unchanged.
                return lambda.refreshEntry("catalog", flag, MultiTaskCoroutine(lambda, null, 0))
            }
        }
    }
}
