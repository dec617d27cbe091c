/*
 * Immutable state for one row: name, selection and row kind.
 */
package com.velrefen.draletra.ui.addBook.genres.models

import androidx.annotation.Keep

@Keep
data class BookGenreData(
    val genre: String,
    val isSelected: Boolean,
    val viewType: BookGenreViewType,
)
