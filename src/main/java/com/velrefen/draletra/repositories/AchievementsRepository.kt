package com.velrefen.draletra.repositories

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.onboarding_v2.presentation.GoalNotificationLambda
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.startup.MultiTaskLambda
import app.sync.AchievementUnlocker

class AchievementsRepository(
    val scope: CoroutineScope,
    val bookRepository: BookRepository,
    val goalRepository: GoalRepository,
    val dispatcher: CoroutineDispatcher,
    val subscriptionManager: SubscriptionManager
) {
    /**
     * Persists the achievement when syncing reports it as new and at least [sum] books are finished.
     */
    suspend fun checkBookAchievements(
        achievement: Int,
        sum: Int,
        books: List<BookModel>
    ) {
        val booksFinished = books.count { it.bookState == BookModel.BookState.FINISHED }
        // Comparing with true means any result other than true skips persisting.
        val isNewAchievement = syncAchievements(achievement)
        if (isNewAchievement == true) {
            // Inclusive: with sum 3, exactly 3 finished books is enough.
            if (booksFinished >= sum) {
                persistAchievement(achievement, true)
            }
        }
    }

    /**
     * Runs on dispatcher; the result decides whether checkBookAchievements persists anything.
     */
    suspend fun syncAchievements(achievement: Int) =
        withContext(dispatcher, MultiTaskLambda(this, achievement, null, 1))

    suspend fun persistAchievement(
        achievement: Int,
        isNewAchievement: Boolean
    ) {
        withContext(dispatcher, AchievementUnlocker(achievement, this, null, isNewAchievement))
    }

    suspend fun refreshAchievements() {
        withContext(dispatcher, GoalNotificationLambda(this, null, 18))
    }
}
