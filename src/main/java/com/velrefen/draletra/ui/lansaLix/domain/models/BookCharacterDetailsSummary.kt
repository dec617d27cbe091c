/*
 * Immutable summary of a character, tied to its book through bookId.
 */
package com.velrefen.draletra.ui.lansaLix.domain.models

import androidx.annotation.Keep

@Keep
data class BookCharacterDetailsSummary(
  val bookId: String,
  val localId: String,
  val name: String,
  val gender: String,
  val description: String,
  val isMain: Boolean,
)
