package com.velrefen.draletra.ui.achievements.usecase

import com.velrefen.draletra.repositories.AchievementsRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Needs only the achievements repository and a dispatcher, no book data.
 */
class CheckSuperheroAchievementUseCase(
    private val achievementsRepository: AchievementsRepository,
    private val dispatcher: CoroutineDispatcher
)
