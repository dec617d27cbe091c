/*
 * Loading, ready-with-snapshot or failed library state; a failure defaults to STORAGE when none is
 * given.
 */
package com.velrefen.draletra.bookshelf.domain.model

sealed interface ShelfLibraryState {
    data object Loading : ShelfLibraryState
    data class Ready(val snapshot: ShelfLibrarySnapshot) : ShelfLibraryState
    data class Failed(val failure: ShelfFailure = ShelfFailure.STORAGE) : ShelfLibraryState
}
