/*
 * Adds up pages and read time over every reading session. It then awards hour-based and page-based
 * achievements whose sync result is exactly true and whose milestone the totals reach. Both tables
 * are walked in order, and each qualifying achievement is persisted with force set.
 */
package app.sync

import com.velrefen.draletra.repositories.AchievementsRepository
import java.util.concurrent.TimeUnit

class CheckAchievementsLambda(private val achievementsRepository: AchievementsRepository) {

    suspend operator fun invoke() {
        var pages = 0
        var readTime = 0L

        achievementsRepository.bookRepository.readingSessions.toList().forEach {
            pages += it.numberOfPages
            // A null read time counts as zero.
            readTime += it.readTime ?: 0L
        }
        // toHours truncates, so 5,400,000 ms (1.5 h) becomes 1 hour. That is enough for id 5 but
        // not for id 8.
        val readHours = TimeUnit.MILLISECONDS.toHours(readTime)

        // achievement id to hours read
        val hours = listOf(
            Pair(5, 1L),
            Pair(8, 15L),
            Pair(18, 150L),
            Pair(19, 250L),
            Pair(20, 365L),
            Pair(21, 500L),
            Pair(22, 800L),
            Pair(23, 1000L)
        )

        // achievement id to pages read
        val pagesList = listOf(
            Pair(12, 1000),
            Pair(17, 15000),
            Pair(24, 30000)
        )

        hours.forEach { pair ->
            if (achievementsRepository.syncAchievements(pair.first) == true) {
                if (readHours >= pair.second)
                    achievementsRepository.persistAchievement(pair.first, true)
            }
        }

        pagesList.forEach { pair ->
            if (achievementsRepository.syncAchievements(pair.first) == true) {
                // At 16,000 pages, ids 12 and 17 qualify and 24 does not.
                if (pages >= pair.second)
                    achievementsRepository.persistAchievement(pair.first, true)
            }
        }
    }
}
