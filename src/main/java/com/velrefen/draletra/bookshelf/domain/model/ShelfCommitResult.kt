/*
 * Outcome of a commit: saved with the resulting bookshelf, already saved, or failed with a reason.
 */
package com.velrefen.draletra.bookshelf.domain.model

sealed interface ShelfCommitResult {
    data class Saved(
        val bookshelf: SavedBookshelf,
    ) : ShelfCommitResult

    data object AlreadySaved : ShelfCommitResult

    data class Failed(
        val reason: ShelfFailure,
    ) : ShelfCommitResult
}
