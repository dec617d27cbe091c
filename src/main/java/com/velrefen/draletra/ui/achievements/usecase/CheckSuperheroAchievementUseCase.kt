/*
 * Holds an achievements repository and a coroutine dispatcher as public constructor properties,
 * with no methods declared.
 */
package com.velrefen.draletra.ui.achievements.usecase

import com.velrefen.draletra.repositories.AchievementsRepository
import kotlinx.coroutines.CoroutineDispatcher

class CheckSuperheroAchievementUseCase(
    val achievementsRepository: AchievementsRepository,
    val dispatcher: CoroutineDispatcher
)
