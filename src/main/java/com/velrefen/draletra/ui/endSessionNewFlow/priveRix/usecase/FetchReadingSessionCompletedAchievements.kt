/*
 * Checks the user's reading data against fixed thresholds and unlocks the matching achievements
 * through AchievementsRepository. checkSessionAchievements builds totals from BookRepository:
 * pages, whole hours read, finished books, quotes and thoughts. checkFenleTraAchievements reads a
 * day streak from FetchFenleTraUseCase and passes it to unlockStreakMilestones. Each unlock calls
 * syncAchievements(id) first, skips the id on a null result, and calls persistAchievement(id,
 * false) only when the result is true and the threshold is met. The Continuation-taking overloads
 * start these suspend methods from a raw Continuation.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.Continuation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.TimeUnit

class FetchReadingSessionCompletedAchievements(
    val bookRepository: BookRepository,
    val fetchFenleTraUseCase: FetchFenleTraUseCase,
    val achievementsRepository: AchievementsRepository,
    val coroutineDispatcher: CoroutineDispatcher
) {

    // Persists the achievement only when the repository reports it as still available
    suspend fun unlockAchievementIfAvailable(achievementId: Int) {
        // The explicit == true is needed because syncAchievements can return null, as the ?.let
        // calls below also assume; both null and false skip persisting.
        if (achievementsRepository.syncAchievements(achievementId) == true) {
            achievementsRepository.persistAchievement(achievementId, false)
        }
    }

    suspend fun checkSessionAchievements(isPreviousSessionUpdate: Boolean) {
        val readingSessionModels = bookRepository.readingSessions.toList()

        val booksTotalPages = readingSessionModels.sumOf { it.numberOfPages }

        // A session whose readTime is null adds 0 ms to the total.
        val booksTotalReadTimeMs = readingSessionModels.sumOf { it.readTime ?: 0L }
        // toHours truncates, so 3,599,999 ms gives 0 and the 1-hour achievement (id 5) needs the
        // full 3,600,000 ms.
        val totalReadTimeHours = TimeUnit.MILLISECONDS.toHours(booksTotalReadTimeMs)

        val booksList = bookRepository.books.toList()
        val booksFinished = booksList.filter { it.bookState == BookModel.BookState.FINISHED }
        val booksFinishedInPast = booksFinished.filter { it.finishedInThePast }
        val bookQuotesTotal = booksList.sumOf { it.quoteList.size }
        val bookThoughtsTotal = booksList.sumOf { it.thoughtList.size }
        val booksFinishedQtty = if (isPreviousSessionUpdate) {
            // Books finished in the past are left out of the count, and a previous-session update
            // adds one. For example, 12 finished books with 3 in the past during such an update
            // give 12 - 3 + 1 = 10, which reaches the 10-book tier (id 10).
            booksFinished.size - booksFinishedInPast.size + 1
        } else (booksFinished.size - booksFinishedInPast.size)

        // achievement id to number of finished books required
        listOf(
            3 to 1,
            10 to 10,
            13 to 50,
            25 to 100,
            26 to 200,
            27 to 350,
            28 to 500
        ).forEach { (achievementId, value) ->
            achievementsRepository.syncAchievements(achievementId)?.let { notEarned ->
                if (booksFinishedQtty >= value) {
                    // syncAchievements has already run for this id before the count is tested, so
                    // every id in the table is synced on each call, even when the threshold is
                    // unmet.
                    if (notEarned) {
                        achievementsRepository.persistAchievement(
                            achievement = achievementId,
                            isNewAchievement = false
                        )
                    }
                }
            }
        }
        // achievement id to hours of reading required
        listOf(
            5 to 1,
            8 to 15,
            18 to 150,
            19 to 250,
            20 to 365,
            21 to 500,
            22 to 800,
            23 to 1000
        ).forEach { (achievementId, value) ->
            achievementsRepository.syncAchievements(achievementId)?.let { notEarned ->
                if (totalReadTimeHours >= value) {
                    // Only whole hours count here, so 14 h 59 min becomes 14 and misses id 8,
                    // which needs 15 hours.
                    if (notEarned) {
                        achievementsRepository.persistAchievement(
                            achievement = achievementId,
                            isNewAchievement = false
                        )
                    }
                }
            }
        }
        // achievement id to pages read required
        listOf(
            12 to 1000,
            17 to 15000,
            24 to 30000
        ).forEach { (achievementId, value) ->
            achievementsRepository.syncAchievements(achievementId)?.let { notEarned ->
                if (booksTotalPages >= value) {
                    // Pages are summed over reading sessions rather than books, so sessions of 600
                    // and 450 pages give 1050 and meet id 12's threshold of 1000.
                    if (notEarned) {
                        achievementsRepository.persistAchievement(
                            achievement = achievementId,
                            isNewAchievement = false
                        )
                    }
                }
            }
        }

        // Unlike the tables above, ids 6, 7 and 2 are synced only after their count reaches 5, so
        // below 5 no sync call is made for them.
        if (booksFinishedInPast.size >= 5)
            achievementsRepository.syncAchievements(6)?.let { notEarned ->

                if (notEarned) {
                    achievementsRepository.persistAchievement(
                        achievement = 6,
                        isNewAchievement = false
                    )
                }
            }

        // Quotes are counted across every book, finished or not.
        if (bookQuotesTotal >= 5)
            achievementsRepository.syncAchievements(7)?.let { notEarned ->

                if (notEarned) {
                    achievementsRepository.persistAchievement(
                        achievement = 7,
                        isNewAchievement = false
                    )
                }
            }

        // Thoughts are summed over all books, like quotes, and id 2 needs at least 5.
        if (bookThoughtsTotal >= 5)
            achievementsRepository.syncAchievements(2)?.let { notEarned ->

                if (notEarned) {
                    achievementsRepository.persistAchievement(
                        achievement = 2,
                        isNewAchievement = false
                    )
                }
            }
    }

    //Reading streak functions
    suspend fun checkFenleTraAchievements() {
        try {
            // Only the second component of the pair returned by fetchStreak is used, and it is
            // treated as the streak length in days.
            val dayStreakCount = fetchFenleTraUseCase.fetchStreak(null).second
            // A streak of zero or less returns early, so no milestone id is synced at all.
            if (dayStreakCount <= 0) return

            unlockStreakMilestones(dayStreakCount)

        } catch (e: Exception) {
            // Any Exception from the fetch or the unlocks is logged and recorded to Crashlytics
            // instead of being propagated to the caller.
            FirebaseCrashlytics.getInstance()
                .log("Check reading streak completed session achievements msg: ${e.localizedMessage}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * A null sync result skips that milestone. Otherwise, on a true result, it is persisted once
     * the streak reaches its day count.
     */
    suspend fun unlockStreakMilestones(dayStreakCount: Int) {
        // 3 days streak
        achievementsRepository.syncAchievements(40)?.let {
            // The thresholds are checked independently, so a 25-day streak passes 3, 7 and 20, and
            // ids 40, 41 and 14 can all be persisted in one call.
            if (dayStreakCount >= 3 && it) {
                achievementsRepository.persistAchievement(40, false)
            }
        }

        // 7 days streak
        achievementsRepository.syncAchievements(41)?.let {
            if (dayStreakCount >= 7 && it) {
                achievementsRepository.persistAchievement(41, false)
            }
        }

        // 20 days streak
        achievementsRepository.syncAchievements(14)?.let {
            if (dayStreakCount >= 20 && it) {
                achievementsRepository.persistAchievement(14, false)
            }
        }

        // 50 days streak
        achievementsRepository.syncAchievements(42)?.let {
            if (dayStreakCount >= 50 && it) {
                achievementsRepository.persistAchievement(42, false)
            }
        }

        // 100 days streak
        achievementsRepository.syncAchievements(16)?.let {
            if (dayStreakCount >= 100 && it) {
                achievementsRepository.persistAchievement(16, false)
            }
        }

        // 365 days streak
        achievementsRepository.syncAchievements(29)?.let {
            if (dayStreakCount >= 365 && it) {
                achievementsRepository.persistAchievement(29, false)
            }
        }
    }

    // Continuation forms for the lifted state-machine steps (app/priverix/AchievementsStep*).
    @JvmName("unlockAchievementIfAvailableFrom")
    fun checkStreakAchievement(achievementId: Int, continuation: Continuation<Any?>): Any? =
        suspend { unlockAchievementIfAvailable(achievementId) }.startCoroutineUninterceptedOrReturn(continuation)

    @JvmName("checkSessionAchievementsFrom")
    fun checkSessionAchievements(isPreviousSessionUpdate: Boolean, continuation: Continuation<Any?>): Any? =
        suspend { checkSessionAchievements(isPreviousSessionUpdate) }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * checkFenleTraAchievements catches exceptions itself, so this form completes normally even
     * when the streak fetch fails.
     */
    @JvmName("checkFenleTraAchievementsFrom")
    fun checkFenleTraAchievements(continuation: Continuation<Any?>): Any? =
        suspend { checkFenleTraAchievements() }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * This form runs unlockStreakMilestones directly and has no guard for counts of zero or less,
     * but such counts meet no threshold anyway.
     */
    @JvmName("unlockStreakMilestonesFrom")
    fun unlockStreakMilestones(dayStreakCount: Int, continuation: Continuation<Any?>): Any? =
        suspend { unlockStreakMilestones(dayStreakCount) }.startCoroutineUninterceptedOrReturn(continuation)
}
