/*
 * Row data for the genre list; only the selection flag can change.
 */
package com.velrefen.draletra.ui.addBook.dialog

import androidx.annotation.Keep

@Keep
data class BookGenreData(
	val genre: String,
	var isSelected: Boolean,
	val viewType: BookGenreViewType
)
