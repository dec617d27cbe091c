/*
 * Reads the user preferences from the repository inside withContext on the injected dispatcher, so
 * the caller suspends until the value comes back.
 */
package com.velrefen.draletra.ui.main.grid.usecase

import com.velrefen.draletra.repositories.user.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchUserPreferencesUseCase(
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher
) {
    suspend fun fetchPreferences() = withContext(dispatcher) {
        userRepository.getUserPreferences()
    }
}
