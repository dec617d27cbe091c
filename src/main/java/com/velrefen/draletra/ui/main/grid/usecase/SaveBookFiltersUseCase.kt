package com.velrefen.draletra.ui.main.grid.usecase

import com.velrefen.draletra.repositories.user.UserRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher is injected, so tests can substitute their own.
 */
class SaveBookFiltersUseCase(
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher
) {
}
