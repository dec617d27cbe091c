/*
 * Removes references to books a library snapshot no longer holds, from an arrangement or from an
 * edit session. reconcileSession reuses reconcileArrangement for the arrangement and filters the
 * appearance map itself.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot

object ShelfReconciliationPolicy {
    fun reconcileArrangement(
        arrangement: ShelfArrangement,
        library: ShelfLibrarySnapshot
    ): ShelfArrangement {
        // Visibility is per collection, so a book that is still in the library but not listed for
        // this collection is also dropped.
        val visibleIds = library.booksFor(arrangement.collection).mapTo(mutableSetOf()) { it.id }
        return arrangement.copy(
            rows = arrangement.rows.map { row ->
                row.copy(
                    groups = row.groups.mapNotNull { group ->
                        val items = group.items.filter { item ->
                            (item as? ShelfItem.BookPlacement)?.bookId?.let(visibleIds::contains) ?: true
                        }
                        // Non-book items always pass the filter. A group the filter empties is
                        // removed, but a row stays even when all its groups are gone.
                        if (items.isEmpty()) null else group.copy(items = items)
                    }
                )
            }
        )
    }

    fun reconcileSession(
        session: ShelfEditSession,
        library: ShelfLibrarySnapshot
    ): ShelfEditSession {
        // Appearances are kept for any book in the whole library, so a book's appearance outlives
        // its removal from a collection.
        val libraryIds = library.books.mapTo(mutableSetOf()) { it.id }
        return session.copy(
            arrangement = reconcileArrangement(session.arrangement, library),
            bookAppearances = session.bookAppearances.filterKeys(libraryIds::contains)
        )
    }
}
