package com.velrefen.draletra.ui.onboarding_v2.domain.usecase

import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import com.velrefen.draletra.repositories.user.UserRepository
import kotlinx.coroutines.CoroutineDispatcher

class SaveOnboardingLibraryViewUseCase(
    private val dataStoreManager: DataStoreManager,
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher,
    private val libraryViewPreferencesRepository: LibraryViewPreferencesRepository
) {
}
