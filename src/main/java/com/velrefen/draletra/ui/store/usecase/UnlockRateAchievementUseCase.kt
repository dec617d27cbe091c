package com.velrefen.draletra.ui.store.usecase

import com.velrefen.draletra.repositories.AchievementsRepository
import kotlinx.coroutines.CoroutineDispatcher

class UnlockRateAchievementUseCase(
    val achievementsRepository: AchievementsRepository,
    private val dispatcher: CoroutineDispatcher
) {
    /** Sets achievement 51 (the app was rated) in the achievements repository. */
    suspend fun unlock() = achievementsRepository.persistAchievement(51, true)
}
