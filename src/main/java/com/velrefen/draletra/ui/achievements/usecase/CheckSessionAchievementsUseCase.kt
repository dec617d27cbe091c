/*
 * Declares only constructor properties: the two repositories are public, while the dispatcher
 * stays private to this class.
 */
package com.velrefen.draletra.ui.achievements.usecase

import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher

class CheckSessionAchievementsUseCase(
    val bookRepository: BookRepository,
    val achievementsRepository: AchievementsRepository,
    private val dispatcher: CoroutineDispatcher
)
