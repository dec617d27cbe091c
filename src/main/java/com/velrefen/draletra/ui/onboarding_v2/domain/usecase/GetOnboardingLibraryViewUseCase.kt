/*
 * Reads back the stored library-view choice as an enum value.
 */
package com.velrefen.draletra.ui.onboarding_v2.domain.usecase

import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.library.domain.model.LibraryView

class GetOnboardingLibraryViewUseCase(
    private val dataStoreManager: DataStoreManager
) {
    suspend operator fun invoke(): LibraryView? {
        val saveBookDetails = dataStoreManager.saveNote()
        // Matches by enum name, so a missing or unknown stored string yields null instead of
        // throwing as valueOf would.
        return LibraryView.entries.firstOrNull { it.name == saveBookDetails }
    }

}
