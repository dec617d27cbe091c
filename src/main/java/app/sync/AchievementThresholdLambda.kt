/*
 * Checks six achievements against the count in threshold. Each has a higher minimum: 3, 7, 20, 50,
 * 100 and 365. An achievement is persisted, with the force flag passed through, when its sync
 * result is non-null and the count reaches its minimum.
 */
package app.sync

import com.velrefen.draletra.repositories.AchievementsRepository

class AchievementThresholdLambda(
    private val threshold: Int,
    private val repository: AchievementsRepository,
    private val force: Boolean
) {

    suspend operator fun invoke(): Unit? {
        // The sync call runs before the threshold test, so it is made for every id. For example, a
        // count of 25 persists 40, 41 and 14.
        if (repository.syncAchievements(40) != null && threshold >= 3)
            repository.persistAchievement(40, force)

        if (repository.syncAchievements(41) != null && threshold >= 7)
            repository.persistAchievement(41, force)

        if (repository.syncAchievements(14) != null && threshold >= 20)
            repository.persistAchievement(14, force)

        if (repository.syncAchievements(42) != null && threshold >= 50)
            repository.persistAchievement(42, force)

        if (repository.syncAchievements(16) != null && threshold >= 100)
            repository.persistAchievement(16, force)

        // Only a null sync result for this last id makes the method return null. Nulls for earlier
        // ids only skip their persist.
        if (repository.syncAchievements(29) == null) return null
        if (threshold >= 365)
            repository.persistAchievement(29, force)

        return Unit
    }
}
