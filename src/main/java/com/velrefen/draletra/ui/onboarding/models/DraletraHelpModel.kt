/*
 * Pairs a text with a checked flag that can change and is false by default.
 */
package com.velrefen.draletra.ui.onboarding.models

data class DraletraHelpModel(
    val text: String,
    var checked: Boolean = false
)
