/*
 * Loads every achievement from the repository on the injected dispatcher and returns the list
 * sorted in ascending order.
 */
package com.velrefen.draletra.ui.achievements.usecase

import com.velrefen.draletra.repositories.AchievementsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BuildAchiListItemsUseCase (
    private val repository: AchievementsRepository,
    private val dispatcher: CoroutineDispatcher
) {
    // Achievements ordered by their display order.
    suspend operator fun invoke() = withContext(dispatcher) {
        // sortedBy is stable, so achievements with equal order keep the sequence the repository
        // returned.
        repository.loadAchievements().sortedBy { it.order }
    }
}
