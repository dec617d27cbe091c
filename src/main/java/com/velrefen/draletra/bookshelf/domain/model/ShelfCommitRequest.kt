/*
 * Bundles one shelf commit: the arrangement with its expected revision, appearance changes, and an
 * optional library appearance with its own expected revision.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class ShelfCommitRequest(
    val operationId: String,
    val arrangement: ShelfArrangement,
    val expectedArrangementRevision: Long,
    val appearanceChanges: ArrayList<ShelfAppearanceChange>,
    val libraryAppearance: LibraryShelfAppearance?,
    val expectedLibraryAppearanceRevision: Long?,
    val editSessionRevision: Long?,
)
