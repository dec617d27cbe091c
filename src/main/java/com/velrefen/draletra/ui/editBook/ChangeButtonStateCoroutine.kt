/*
 * Checks the current book model for a name, an author, some image and the total that fits its
 * kind, and emits a ChangeButtonState event with the result as the enabled flag.
 */
package com.velrefen.draletra.ui.editBook

import com.velrefen.draletra.ui.editBook.EditBookViewModel.UiState

internal suspend fun EditBookViewModel.changeButtonState() {
    val book = bookModel
    // True when the book has no cover or image source of any kind
    val noImage =
        book.coverUrl.isNullOrBlank() && coverBitmap == null && book.imageUrl.isNullOrBlank() && book.imageBytes.isNullOrBlank() && book.localImageName.isNullOrBlank()
    // Only the total that fits the book's kind counts: an audiobook needs totalAudioBookTime, any
    // other book needs totalPages.
    val hasTotal =
        book.isAudioBook && book.totalAudioBookTime != null || !book.isAudioBook && book.totalPages != null

    _uiEvents.emit(
        UiState.ChangeButtonState(
            enabled = !book.name.isNullOrBlank()
                    && !book.author.isNullOrBlank()
                    && !noImage && hasTotal
        )
    )
}
