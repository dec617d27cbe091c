package com.velrefen.draletra.ui.session.models

/**
 * Start and end pages stay strings, the same form ValidatePageRangeCoroutine parses.
 */
data class AddSessionUiState(
    val title: Int,
    val submitButtonText: Int,
    val startPageLabel: Int,
    val endPageLabel: Int,
    val initialStartPage: String,
    val initialEndPage: String,
    val initialDate: String?,
    val selectedHours: Int,
    val selectedMinutes: Int,
    val durationText: String?,
    val isPageInputEnabled: Boolean,
    val isSubmitting: Boolean,
    val error: String?,
)
