/*
 * Mode 0 persists achievement 50 unforced when the subscription manager reports a subscription.
 * Any other mode syncs achievement 2 and persists it forced.
 */
package app.sync

import com.velrefen.draletra.repositories.AchievementsRepository

class AchievementsCheckLambda(
        private val repository: AchievementsRepository,
        private val mode: Int
) {

    suspend operator fun invoke(): Unit? {
        when (mode) {
            0 -> {
                if (repository.subscriptionManager.isSubscribed()) {
                    repository.persistAchievement(50, false)
                }
            }
            else -> {
                // A null sync result returns null before persisting. Mode 0 always returns Unit.
                if (repository.syncAchievements(2) == null) return null
                repository.persistAchievement(2, true)
            }
        }
        return Unit
    }

}
