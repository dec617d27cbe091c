/*
 * Immutable snapshot of the bookshelf screen: the chosen collection, its loaded library and rows,
 * any edit session, display settings, loading and busy flags, and the last failure. Derived
 * properties answer questions from these fields alone. Editing is on whenever a session exists.
 * The pending to-read check combines the session, the collection kind, the flags and the book
 * statuses.
 */
package com.velrefen.draletra.bookshelf.presentation

import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookStatus
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKind
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot

data class BookshelfUiState(
    val collection: ShelfCollectionKey,
    val library: ShelfLibrarySnapshot?,
    val rows: List<ShelfRowUi>,
    val session: ShelfEditSession?,
    val appearance: LibraryShelfAppearance,
    val catalog: ShelfDecorationCatalog,
    val filters: ShelfFilters,
    val reading: List<ShelfBook>,
    val loading: Boolean,
    val busy: Boolean,
    val sharing: Boolean,
    val loadingMore: Boolean,
    val nextRow: Int?,
    val free: Boolean,
    val failure: ShelfFailure?
) {
    val isEditing: Boolean
        get() = session != null

    /**
     * True only when all of these hold: not editing, the library maps the current collection to
     * TO_READ, nothing is busy or loading, and at least one book is UNSTARTED or READING. A null
     * library fails the kind check, so the result is false. A missing or empty book list also
     * gives false.
     */
    val hasPendingTbrBooks: Boolean
        get() = !isEditing &&
            library?.collectionKindFor(collection) == ShelfCollectionKind.TO_READ &&
            !busy &&
            !loading &&
            library?.booksFor(collection).orEmpty().any { book ->
                book.status == ShelfBookStatus.UNSTARTED || book.status == ShelfBookStatus.READING
            }
}
