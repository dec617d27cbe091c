/*
 * Reads the user's data-collection model from UserRepository without blocking the caller's thread.
 */
package com.velrefen.draletra.ui.settings.usecase

import com.velrefen.draletra.repositories.user.UserRepository

import com.velrefen.draletra.models.user.UserDataCollectionModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchUserDataCollectionUseCase(
    private val repository: UserRepository,
    private val dispatcher: CoroutineDispatcher
) {
    /** The stored data-collection choices (crash reports), as LoadSettingsCoroutine reads them. */
    suspend fun fetchReportCrashes(): UserDataCollectionModel = withContext(dispatcher) {
        // withContext runs the repository call on the injected dispatcher and resumes the caller
        // with its result. An exception thrown by the repository propagates to the caller.
        repository.getUserDataCollection()
    }
}
