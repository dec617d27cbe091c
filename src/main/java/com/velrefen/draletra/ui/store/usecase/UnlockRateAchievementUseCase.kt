package com.velrefen.draletra.ui.store.usecase

import com.velrefen.draletra.repositories.AchievementsRepository
import kotlinx.coroutines.CoroutineDispatcher

class UnlockRateAchievementUseCase(
    private val achievementsRepository: AchievementsRepository,
    private val dispatcher: CoroutineDispatcher
) {

}
