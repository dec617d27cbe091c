/*
 * Holds a book's headline character name, a main-character flag, and a character count.
 */
package com.velrefen.draletra.ui.lansaLix.domain.models

import androidx.annotation.Keep

@Keep
data class BookCharacterSummary(
    val name: String,
    val isMain: Boolean,
    val addedCharacters: Int
)
