/*
 * Snapshot of the add-session form: text resource ids, pages as raw strings, date and time values,
 * flags and an optional error.
 */
package com.velrefen.draletra.ui.session.models

data class AddSessionUiState(
    val titleTextRes: Int,
    val actionTextRes: Int,
    val startHintRes: Int,
    val endHintRes: Int,
    val startPage: String,
    val endPage: String,
    val currentDate: Long?,
    val startTime: Long,
    val finishTime: Long,
    val initialDate: Long?,
    val areTimeFieldsVisible: Boolean,
    val isAudioBook: Boolean,
    val error: String?,
)
