/*
 * Holds the screen's display values, mostly as strings. Nullable fields may be absent, and the
 * flags control confetti, the split-session dialog and whether continuing is allowed.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.priveRix.models

import com.velrefen.draletra.models.book.BookModel

data class ReadingPriveRixUiState(
    val book : BookModel?,
    val totalPages: String,
    val totalReadTime: String,
    val totalDiamonds: String?,
    val timeLeftToFinish: String?,
    val showKonfetti: Boolean,
    val headerText: String?,
    val showSplitSessionDialog: Boolean,
    val canContinue: Boolean
)
