/*
 * Runs one load: fetches preferences, then crash-report consent, caches both on the view model and
 * emits them as a single Success state.
 */
package com.velrefen.draletra.ui.settings

import com.google.firebase.crashlytics.FirebaseCrashlytics

// Loads the stored settings and publishes them; any failure is reported to Crashlytics.
class LoadSettingsCoroutine(
    private val model: SettingsViewModel,
) {
    suspend fun run() {
        try {
            model.userPreferences = model.fetchUserPreferencesUseCase.fetchPreferences()
            model.userDataCollection = model.fetchUserDataCollectionUseCase.fetchReportCrashes()
            // Both fields were assigned just above, so the non-null assertions hold; if either
            // fetch throws, no Success is emitted at all.
            model.uiEvents.emit(SettingsViewModel.UiState.Success(model.userPreferences!!, model.userDataCollection!!))
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
