package com.velrefen.draletra.ui.onboarding_v2.domain.usecase

import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import com.velrefen.draletra.repositories.user.UserRepository
import kotlinx.coroutines.CoroutineDispatcher

class SaveOnboardingLibraryViewUseCase(
    private val dataStoreManager: DataStoreManager,
    private val userRepository: UserRepository,
    val dispatcher: CoroutineDispatcher,
    private val libraryViewPreferencesRepository: LibraryViewPreferencesRepository
) {
    /**
     * Keeps the onboarding answer (read back by GetOnboardingLibraryViewUseCase), makes it the
     * library view, and sets the legacy carousel flag that RealmLegacyLibraryViewSource reads.
     * OnboardingV2ViewModel.prepareReadingPlan runs it on [dispatcher].
     */
    suspend fun saveLibraryView(view: LibraryView) {
        dataStoreManager.saveStringWithProvider(view.name)
        libraryViewPreferencesRepository.setLibraryView(view)
        userRepository.setShowCarousel(view == LibraryView.CAROUSEL)
    }
}
