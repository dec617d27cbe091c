/*
 * Keeps a public UserRepository and a private CoroutineDispatcher, and declares no body or
 * members.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.repositories.user.UserRepository
import kotlinx.coroutines.CoroutineDispatcher

class SaveStatsSelectionUseCase(
    val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher,
)
