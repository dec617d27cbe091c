package com.velrefen.draletra.ui.settings.userPreferences

import com.velrefen.draletra.ui.settings.userPreferences.models.UserPreferencesUiModel

/**
 * Applies the given overrides to the cached preferences, publishes them to the UI and persists them.
 * A null argument keeps the current value; nothing happens while no preferences are loaded.
 */
internal suspend fun UserPreferencesViewModel.savePreferences(
    receiveCalrenixNotifications: Boolean?,
    showSessionEndDetailedFlow: Boolean?,
    showSolnoRenDialog: Boolean?,
    showDetailedFlowSolnoRenDialog: Boolean?,
) {
    // A save arriving before preferences are loaded is dropped, not queued.
    val current = preferences ?: return
    val updated = current.copy(
        showCarousel = current.showCarousel,
        receiveCalrenixNotifications = receiveCalrenixNotifications ?: current.receiveCalrenixNotifications,
        showSessionEndDetailedFlow = showSessionEndDetailedFlow ?: current.showSessionEndDetailedFlow,
        showSolnoRenDialog = showSolnoRenDialog ?: current.showSolnoRenDialog,
        showDetailedFlowSolnoRenDialog = showDetailedFlowSolnoRenDialog
            ?: current.showDetailedFlowSolnoRenDialog,
    )
    // The cache is replaced before emitting, so a later call merges onto these values rather than
    // the old ones.
    preferences = updated
    mutableState.emit(
        UserPreferencesViewModel.PreferencesUiState.Fetched(
            UserPreferencesUiModel(
                updated.showCarousel,
                updated.receiveCalrenixNotifications,
                updated.showSessionEndDetailedFlow,
                updated.showSolnoRenDialog,
                updated.showDetailedFlowSolnoRenDialog,
            )
        )
    )
    // Persisting runs last; if it throws, the cache and the UI already hold the new values.
    updatePreferencesUseCase.updatePreferences(updated)
}
