/*
 * Bundles a shelf arrangement with per-book and library-wide appearance settings.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class SavedBookshelf(
    val arrangement: ShelfArrangement,
    val bookAppearances: Map<String, BookShelfAppearance>,
    val libraryAppearance: LibraryShelfAppearance
) {
    init {
        // Each map key must equal its appearance's bookId, so a mismatched entry throws at
        // construction.
        bookAppearances.forEach { (id, appearance) -> require(id == appearance.bookId) }
    }
}
