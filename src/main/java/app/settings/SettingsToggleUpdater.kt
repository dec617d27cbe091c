package app.settings

import adapter.BackgroundTask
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
                // When userDataCollection is null nothing is set, and that same null is handed to
                // the task below.
                viewModel.userDataCollection?.reportCrashes = enabled
                val updateUserDataCollectionUseCase = viewModel.updateUserDataCollectionUseCase
                // Runs on the use case's own dispatcher. invoke suspends until the task completes.
                withContext(
                    updateUserDataCollectionUseCase.dispatcher,
                    BackgroundTask(
                        updateUserDataCollectionUseCase,
                        viewModel.userDataCollection,
                        null,
                        26,
                    ),
                )
            }

            else -> {
                // When userPreferences is null, no preference is set and null is passed on.
                viewModel.userPreferences?.darkMode = enabled
                viewModel.dataStoreManager.getAllBooks()
                viewModel.updateUserPreferencesUseCase.updatePreferences(viewModel.userPreferences)
            }
        }
    }
}
