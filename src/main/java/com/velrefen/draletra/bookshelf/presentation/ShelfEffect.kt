/*
 * Declares the one-off events the bookshelf screen emits: opening or reading a book, share
 * failure, and failures.
 */
package com.velrefen.draletra.bookshelf.presentation

import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure

sealed interface ShelfEffect {
    data class OpenBook(val id: String) : ShelfEffect

    data class ReadBook(val id: String) : ShelfEffect

    data object ShareFailed : ShelfEffect

    data class Error(val reason: ShelfFailure) : ShelfEffect
}
