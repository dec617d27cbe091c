/*
 * Bookshelf state is one of three cases: loading, failed with a ShelfFailure, or ready.
 */
package com.velrefen.draletra.bookshelf.domain.model

sealed interface BookshelfState {
    data object Loading : BookshelfState

    data class Failed(val reason: ShelfFailure) : BookshelfState

    /**
     * Ready carries the saved layout, library snapshot, preferences and access policy together.
     */
    data class Ready(
        val saved: SavedBookshelf,
        val library: ShelfLibrarySnapshot,
        val preferences: ShelfPreferences,
        val access: ShelfAccessPolicy
    ) : BookshelfState
}
