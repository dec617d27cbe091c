/*
 * Summary with a name, an added-character count and two flags; only bookId can change and may stay
 * null.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.models

import androidx.annotation.Keep

@Keep
data class LansaLixSummaryUi(
    val name: String,
    val addedCharacters: Int,
    val isMain: Boolean,
    val isEmpty: Boolean,
    var bookId: String? = null,
)
