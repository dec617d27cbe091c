/*
 * Holds five preference flags; savePreferences passes them positionally, so their order matters.
 */
package com.velrefen.draletra.ui.settings.userPreferences.models

data class UserPreferencesUiModel(
    val showCarousel: Boolean,
    val calrenixNotification: Boolean,
    val showSessionEndDetailsFlow: Boolean,
    val sessionEndShowShareDialog: Boolean,
    val sessionEndSkipDetailFlowShowShareDialog: Boolean,
)
