/*
 * Snapshot of one editing session: the saved shelf it began from, the working arrangement and
 * appearances, access policy, layout constraints and a revision counter.
 */
package com.velrefen.draletra.bookshelf.domain.model

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints

data class ShelfEditSession(
    val id: String,
    val base: SavedBookshelf,
    val arrangement: ShelfArrangement,
    val bookAppearances: Map<String, BookShelfAppearance>,
    val libraryAppearance: LibraryShelfAppearance,
    val access: ShelfAccessPolicy,
    val constraints: ShelfLayoutConstraints,
    val revision: Long,
)
