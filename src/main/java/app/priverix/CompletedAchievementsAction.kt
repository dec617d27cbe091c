/*
 * Runs a fixed sequence of achievement checks, two of them behind flags, then reads every stored
 * achievement back on the repository's dispatcher. It keeps only those unlocked at or after the
 * moment invoke began.
 */
package app.priverix

import com.velrefen.draletra.events.CheckUserStatsAndAchievements
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.FetchReadingSessionCompletedAchievements
import java.util.Date
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/** Runs the session achievement checks and returns the ids of achievements unlocked since it started, optionally posting them. */
class CompletedAchievementsAction(
    private val syncFirst: Boolean,
    private val achievements: FetchReadingSessionCompletedAchievements,
    private val includeLater: Boolean,
    private val includeMonthly: Boolean,
    private val postEvent: Boolean,
) {
    suspend operator fun invoke(): List<Int> {
        // The time is taken before any check runs, so anything unlocked by the steps below counts
        // as new.
        val start = Date().time
        if (syncFirst) achievements.unlockAchievementIfAvailable(1)
        achievements.checkFenleTraAchievements()
        achievements.checkSessionAchievements(includeLater)
        if (includeMonthly) achievements.unlockAchievementIfAvailable(30)
        val repository = achievements.achievementsRepository
        // A missing unlock date counts as 0 and is dropped. Results are ordered oldest unlock
        // first, and entries whose id is null are skipped.
        val list = withContext(repository.dispatcher) { repository.loadAchievements() }
            .filter { (it.unlockedDate ?: 0L) >= start }
            .sortedBy { it.unlockedDate }
            .mapNotNull { it.id?.toInt() }
        // The same list is posted and returned. An empty list is still posted when postEvent is
        // true.
        if (postEvent) EventBus.getDefault().post(CheckUserStatsAndAchievements(list))
        return list
    }
}
