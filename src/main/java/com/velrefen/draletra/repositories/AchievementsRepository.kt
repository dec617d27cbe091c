package com.velrefen.draletra.repositories

import com.velrefen.draletra.models.EarnedAchiModel
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.subscription.SubscriptionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.sync.AchievementUnlocker
import app.sync.CheckAchievementsLambda
import io.realm.Realm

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
    suspend fun syncAchievements(achievement: Int): Boolean? = withContext(dispatcher) {
        // Gives true only for an achievement not yet earned and null otherwise, never false.
        Realm.getDefaultInstance().use { realm ->
            val model = realm.where(AchiModel::class.java).equalTo("id", achievement.toString()).findFirst()
            if (model?.isUnlocked() == false) true else null
        }
    }

    suspend fun persistAchievement(
        achievement: Int,
        isNewAchievement: Boolean
    ) {
        withContext(dispatcher) { AchievementUnlocker(achievement, this@AchievementsRepository, isNewAchievement)() }
    }

    /** The stored achievements, as detached copies (SplashPresenter merges them with the bundled list). */
    suspend fun loadAchievements(): List<AchiModel> = withContext(dispatcher) {
        Realm.getDefaultInstance().use { it.copyFromRealm(it.where(AchiModel::class.java).findAll()) }
    }

    /** Stores [achievements], replacing those of the same id. */
    suspend fun saveAchievements(achievements: List<AchiModel>) = withContext(dispatcher) {
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealmOrUpdate(achievements) } }
    }

    suspend fun refreshAchievements() {
        // GoalNotificationLambda (case 18), the check it ran after a book is finished, is held by
        // nothing in the tree.
    }

    /**
     * The pages and hours read achievements, after a reading session is saved.
     */
    suspend fun updateAchievements() = CheckAchievementsLambda(this)()

    /**
     * Runs after an achievement is earned; nothing in the tree holds what it did.
     */
    fun scheduleGoalNotification(earnedAchievement: EarnedAchiModel) = Unit
}
