/*
 * Keeps a private book repository and a public achievements repository as constructor properties,
 * with no methods declared.
 */
package com.velrefen.draletra.ui.achievements.usecase

import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository

class CheckThoughtsAchievementsUseCase(
    private val bookRepository: BookRepository,
    val achievementsRepository: AchievementsRepository
)
