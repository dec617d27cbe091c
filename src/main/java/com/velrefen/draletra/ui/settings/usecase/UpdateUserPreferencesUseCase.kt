/*
 * Saves a UserPreferences object through UserRepository on the injected dispatcher, so the caller
 * suspends instead of blocking.
 */
package com.velrefen.draletra.ui.settings.usecase

import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.repositories.user.UserRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UpdateUserPreferencesUseCase(
    private val repository: UserRepository,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * The caller resumes only once savePreferences has returned. An exception from the save
     * propagates to the caller.
     */
    suspend fun updatePreferences(preferences: UserPreferences): Unit = withContext(dispatcher) {
        repository.savePreferences(preferences)
    }

}
