package com.velrefen.draletra.ui.settings.userPreferences.models

/**
 * Field order matches the positional construction in savePreferences.
 */
data class UserPreferencesUiModel(
    val showCarousel: Boolean,
    val receiveCalrenixNotifications: Boolean,
    val showSessionEndDetailedFlow: Boolean,
    val showSolnoRenDialog: Boolean,
    val showDetailedFlowSolnoRenDialog: Boolean,
)
