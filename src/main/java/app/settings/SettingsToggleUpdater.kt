/*
 * Writes one boolean settings toggle into the view model's stored object and persists it; invoke
 * suspends, so it must be called from a coroutine.
 */
package app.settings

import com.velrefen.draletra.ui.settings.SettingsViewModel
import kotlinx.coroutines.withContext

// Mode 0 stores the crash-reporting flag, any other mode the dark-mode preference.
class SettingsToggleUpdater(
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean,
    private val mode: Int,
) {
    suspend operator fun invoke() {
        when (mode) {
            0 -> {
                // With userDataCollection null the safe call skips the assignment, and the save
                // below still runs with that same value.
                viewModel.userDataCollection?.reportCrashes = enabled
                val updateUserDataCollectionUseCase = viewModel.updateUserDataCollectionUseCase
                // withContext suspends the caller until the save finishes on the use case's
                // dispatcher, so invoke returns only afterwards.
                withContext(updateUserDataCollectionUseCase.dispatcher) {
                    // The task saves the collection through the use case's repository.
                    updateUserDataCollectionUseCase.repository
                        .saveUserDataCollection(viewModel.userDataCollection)
                }
            }

            else -> {
                viewModel.userPreferences?.darkMode = enabled
                viewModel.dataStoreManager.getAllBooks()
                // Preferences are pushed only when non-null; with null, no update is made.
                viewModel.userPreferences?.let { viewModel.updateUserPreferencesUseCase.updatePreferences(it) }
            }
        }
    }
}
